package app.cache.map;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/**
 * An {@link ArrayMap} that caches its hash code until it is modified.
 *
 * @param <K> The type of the keys in the map.
 * @param <V> The type of the values in the map.
 */
public final class CachedArrayMap<K, V> extends ArrayMap<K, V> {
  public int hashCodeCache;
  @Override
  public V setValueAt(int index, V object) {
    hashCodeCache = 0;
    return super.setValueAt(index, object);
  }

  @Override
  public void clear() {
    hashCodeCache = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    if (hashCodeCache == 0) {
      hashCodeCache = super.hashCode();
    }
    return hashCodeCache;
  }

  @Override
  public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
    hashCodeCache = 0;
    super.putAll(array);
  }

  @Override
  public V removeAt(int index) {
    hashCodeCache = 0;
    return super.removeAt(index);
  }

  @Override
  public V put(K key, V value) {
    hashCodeCache = 0;
    return super.put(key, value);
  }
}
