/*
 * Pool that wraps a synchronized pool, builds new objects on a miss and tracks the released flag
 * of Poolable objects. Objects are reset on release before they go back to the delegate.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {
    public final Pools.Pool delegate;
    public final ObjectFactory factory;
    public final ObjectClearer resetter;

    public FactoryPool(Pools.SynchronizedPool delegate, ObjectFactory factory, ObjectClearer resetter) {
        this.delegate = delegate;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override
    public final Object acquire() {
        Object result = delegate.acquire();
        if (result == null) {
            result = factory.create();
            // Level 2 is Log.VERBOSE, so new objects are logged only when verbose logging is on
            // for this tag.
            if (Log.isLoggable("FactoryPools", 2)) {
                String valueOf = String.valueOf(result.getClass());
                Log.v("FactoryPools", "Created new ".concat(valueOf));
            }
        }
        if (result instanceof Poolable) {
            ((Poolable) result).getState().released = false;
        }
        return result;
    }

    @Override
    public final boolean release(Object element) {
        if (element instanceof Poolable) {
            ((Poolable) element).getState().released = true;
        }
        // The element is reset before delegate.release, whose boolean result is returned as is.
        resetter.reset(element);
        return delegate.release(element);
    }
}
