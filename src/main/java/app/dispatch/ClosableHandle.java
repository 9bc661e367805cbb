/*
 * Joins Closeable and DisposableHandle into one handle type that re-declares dispose.
 */
package app.dispatch;

import java.io.Closeable;

import kotlinx.coroutines.DisposableHandle;

public interface ClosableHandle extends Closeable, DisposableHandle {
    @Override
    void dispose();
}
