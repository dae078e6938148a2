/*
 * Builds object pools that hold up to a set number of objects in a synchronized pool and make a
 * new object through a factory whenever the pool is empty. TrackingPool wraps that pool: acquire
 * takes a stored object or makes one, then clears its in-pool flag. release sets the flag, passes
 * the object to the releaser, then hands it back to the wrapped pool. createPool joins a
 * synchronized pool to the shared no-op releaser.
 */
package app.cache.pool;

import android.util.Log;

import androidx.core.util.Pools;

/**
 * Provides factory methods for creating pools backed by a synchronized pool.
 */
public final class FactoryPools {
    /**
     * Shared releaser that does nothing, for pools that need no cleanup when an object is
     * returned.
     */
    public static final Releaser<Object> NO_OP_RELEASER = new Releaser<Object>() {
        @Override
        public void onRelease(Object o) {

        }
    };

    /**
     * Objects whose pool state is flagged when they are acquired and released.
     */
    public interface Poolable {
        /**
         * @return pool state tracker of this object.
         */
        PoolStateVerifier getPoolState();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Releaser<T> {
        void onRelease(T value);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
        // The double cast lets the one Object-typed no-op releaser serve any element type, since
        // its onRelease never reads its argument.
        return new TrackingPool<>(new Pools.SynchronizedPool<T>(size), factory, (Releaser<T>) (Releaser<?>) NO_OP_RELEASER);
    }

    public static final class TrackingPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> delegate;
        public final Factory<T> factory;
        public final Releaser<T> releaser;

        public TrackingPool(Pools.Pool<T> pool, Factory<T> factory, Releaser<T> releaser) {
            delegate = pool;
            this.factory = factory;
            this.releaser = releaser;
        }

        @Override
        public T acquire() {
            // The wrapped pool gives null when it holds nothing, and that null is the cue to build
            // a fresh instance.
            T result = delegate.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Only Poolable objects carry a state tracker, so any other type is handed out
            // unchanged.
            if (result instanceof Poolable) {
                ((PoolStateVerifier.DefaultVerifier) ((Poolable) result).getPoolState()).inPool = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set before the releaser runs and before the object goes back, so the
            // object is already marked as pooled when cleanup sees it.
            if (instance instanceof Poolable) {
                ((PoolStateVerifier.DefaultVerifier) ((Poolable) instance).getPoolState()).inPool = true;
            }
            releaser.onRelease(instance);
            // The wrapped pool's answer is passed on, so false means it had no room and did not
            // keep the object.
            return delegate.release(instance);
        }
    }
    private static final String TAG="FactoryPools";
}
