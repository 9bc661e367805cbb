/*
 * INortador proxy whose binder is assigned by BrileTixProxy.getNortador after construction.
 */
package briletix;

import android.os.IBinder;

public final class NortadorProxy implements INortador {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
