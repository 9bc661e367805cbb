package briletix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

/**
 * The vendor's "com.hht.support.IOnKeyEventListener" binder stub: the setting service calls its one
 * method, onKeyEvent, with each key event of the panel's remote.
 */
public abstract class ListenerStub extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.hht.support.IOnKeyEventListener";
    public static final int TRANSACTION_onKeyEvent = IBinder.FIRST_CALL_TRANSACTION;

    public abstract void onKeyEvent(KeyEvent event);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_onKeyEvent) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        onKeyEvent(data.readInt() != 0 ? KeyEvent.CREATOR.createFromParcel(data) : null);
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
