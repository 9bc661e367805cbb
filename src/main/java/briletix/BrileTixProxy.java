/*
 * Client-side IRSSetting proxy that makes three Binder calls to the remote setting service and
 * turns each returned binder into a typed interface. Each getter obtains two Parcels, writes the
 * "com.hht.support.IRSSetting" token, and transacts with a fixed code: 1 for ISource, 239 for
 * INortador and 2 for IImageSettings. It then rethrows any remote exception, reads a strong
 * binder, and prefers an in-process object over a new proxy. The binder field must be set before
 * any getter runs, which SettingServiceConnection does.
 */
package briletix;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BrileTixProxy implements IRSSetting {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final ISource getSource() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        ISource result;
        try {
            // The token goes first so that the receiving side can check which interface the call
            // is meant for.
            data.writeInterfaceToken("com.hht.support.IRSSetting");
            // A false result from transact only touches BrileTixStub; the reply is read the same
            // way either way.
            if (!this.binder.transact(1, data, reply, 0)) {
                // loads the stub class
                int settingBase = BrileTixStub.TRANSACTION_BASE;
            }
            // readException rethrows any exception the remote side wrote into the reply, before
            // the result is read.
            reply.readException();
            IBinder binder = reply.readStrongBinder();
            // loads the stub class
            int sourceBase = SourceStub.TRANSACTION_BASE;
            if (binder != null) {
                // queryLocalInterface gives back an object only when the binder lives in this
                // process, so calls skip marshalling; otherwise the remote binder is wrapped in a
                // SourceProxy.
                IInterface localInterface = binder.queryLocalInterface("com.hht.support.ISource");
                // The instanceof check keeps out a local object that is registered under this
                // descriptor but is of another type.
                if (localInterface != null && localInterface instanceof ISource) {
                    result = (ISource) localInterface;
                } else {
                    result = new SourceProxy();
                    ((SourceProxy) result).binder = binder;
                }
            } else {
                // A null binder in the reply gives null, so callers must check the result.
                result = null;
            }
        } finally {
            // Both Parcels are recycled in finally, so they go back to the pool even when transact
            // or readException throws.
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public final INortador getNortador() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        INortador result;
        try {
            data.writeInterfaceToken("com.hht.support.IRSSetting");
            // Code 239 fetches the Nortador interface; the reply is handled the same way as in
            // getSource.
            if (!this.binder.transact(239, data, reply, 0)) {
                // loads the stub class
                int settingBase = BrileTixStub.TRANSACTION_BASE;
            }
            reply.readException();
            IBinder binder = reply.readStrongBinder();
            // loads the stub class
            int nortadorBase = NortadorStub.TRANSACTION_BASE;
            if (binder != null) {
                IInterface localInterface = binder.queryLocalInterface("com.hht.support.INortador");
                if (localInterface != null && localInterface instanceof INortador) {
                    result = (INortador) localInterface;
                } else {
                    result = new NortadorProxy();
                    ((NortadorProxy) result).binder = binder;
                }
            } else {
                result = null;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    /**
     * Follows the same sequence as getSource, using code 2 and returning an IImageSettings or
     * null.
     */
    public final IImageSettings getImageSettings() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        IImageSettings result;
        try {
            data.writeInterfaceToken("com.hht.support.IRSSetting");
            if (!this.binder.transact(2, data, reply, 0)) {
                // loads the stub class
                int settingBase = BrileTixStub.TRANSACTION_BASE;
            }
            reply.readException();
            IBinder binder = reply.readStrongBinder();
            // loads the stub class
            int imageBase = ImageSettingsStub.TRANSACTION_BASE;
            if (binder != null) {
                IInterface localInterface = binder.queryLocalInterface("com.hht.support.IImageSettings");
                if (localInterface != null && localInterface instanceof IImageSettings) {
                    result = (IImageSettings) localInterface;
                } else {
                    result = new ImageSettingsProxy();
                    ((ImageSettingsProxy) result).binder = binder;
                }
            } else {
                result = null;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
