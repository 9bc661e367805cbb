/*
 * Builds FactoryPools over a SynchronizedPool of the given capacity, with all of them sharing one
 * static DefaultClearer as their resetter.
 */
package app.pool;

import androidx.core.util.Pools;

import support.DefaultClearer;

public abstract class PoolFactory {
    public static final DefaultClearer clearer = new DefaultClearer();

    public static FactoryPool createPool(int maxPoolSize, ObjectFactory factory) {
        return new FactoryPool(new Pools.SynchronizedPool(maxPoolSize), factory, clearer);
    }
}
