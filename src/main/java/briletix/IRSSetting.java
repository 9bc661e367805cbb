package briletix;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The vendor's "com.hht.support.IRSSetting" binder interface: it hands out the source, image and
 * Nortador interfaces.
 */
public interface IRSSetting extends IInterface {
    ISource getSource() throws RemoteException;

    INortador getNortador() throws RemoteException;

    IImageSettings getImageSettings() throws RemoteException;
}
