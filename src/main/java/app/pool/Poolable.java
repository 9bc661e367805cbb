/*
 * Lets FactoryPool reach an object's PoolState to set and clear its released flag.
 */
package app.pool;

public interface Poolable {
    PoolState getState();
}
