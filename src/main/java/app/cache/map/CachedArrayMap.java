package app.cache.map;

/**
 * An {@link a.e.a_2} that caches its hash code until it is modified.
 *
 * @param <K> The type of the keys in the map.
 * @param <V> The type of the values in the map.
 */
public final class CachedArrayMap<K, V> extends a.e.a_2<K, V> {
  public int hashCodeCache;
  @Override
  public V k(int index, V object) {
    hashCodeCache = 0;
    // values sit at the odd slots of the backing array
    int valueIndex = (index << 1) + 1;
    Object[] array = c;
    Object old = array[valueIndex];
    array[valueIndex] = object;
    return (V) old;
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
  public void i(a.e.h<? extends K, ? extends V> array) {
    hashCodeCache = 0;
    super.i(array);
  }

  @Override
  public V j(int index) {
    hashCodeCache = 0;
    return super.j(index);
  }

  @Override
  public V put(K key, V value) {
    hashCodeCache = 0;
    return super.put(key, value);
  }
}
