/*
 * Volatile released flag with a check that throws IllegalStateException once the flag is set.
 */
package app.pool;

public final class PoolState {
    public volatile boolean released;

    public final void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("Already released");
        }
    }
}
