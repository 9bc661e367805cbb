package app.lifecycle;

import android.content.Context;

import java.util.Set;

/**
 * Registers its listener with the shared {@link ConnectivityMonitor} while started.
 */
public final class ManagerLifecycleListener implements LifecycleCallbacks {
    public final Context appContext;
    public final ConnectivityListener listener;

    /**
     * @param context  Only its application context is kept.
     * @param listener A listener to notify when connectivity changes.
     */
    public ManagerLifecycleListener(Context context, com.bumptech.glide.p_2 listener) {
        // Only the application context is kept, so a shorter-lived context such as an activity is
        // not held past its life.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public final void onStart() {
        ConnectivityMonitor connectivityMonitor = ConnectivityMonitor.getInstance(appContext);
        ConnectivityListener connectivityListener = listener;

        // Locking the shared monitor keeps the add and the register call together, relative to
        // other starts, stops and listener snapshots.
        synchronized (connectivityMonitor) {
            ((Set) connectivityMonitor.listeners).add(connectivityListener);
            connectivityMonitor.register();
        }
    }

    @Override
    public final void onStop() {
        ConnectivityMonitor connectivityMonitor = ConnectivityMonitor.getInstance(appContext);
        ConnectivityListener listener = this.listener;

        // Removal and unregister happen under the same lock as the add in onStart.
        synchronized (connectivityMonitor) {
            ((Set) connectivityMonitor.listeners).remove(listener);
            connectivityMonitor.unregister();
        }
    }

    @Override
    public final void onDestroy() {}
}
