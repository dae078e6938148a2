package app.cache.pool;

/**
 * Tracks whether a pooled object is in its pool; FactoryPools sets the flag on acquire and release.
 */
public abstract class PoolStateVerifier {

    public static final class DefaultVerifier extends PoolStateVerifier {
        public volatile boolean inPool;
    }
}
