/*
 * Tells a remote Nortador support service over Binder that the app has stopped. The service
 * interface is fetched from the SupportServiceClient on every call. The constructor also fetches
 * WindowAgentFlows from Koin without keeping it, and it does not store the repository argument.
 */
package app.nortador;

import android.os.Parcel;
import android.os.RemoteException;

import app.launcher2.AppSession;

import app.support2.SupportServiceClient;

import welronor.WindowAgentFlows;

import launcher.UserRepository;

import briletix.INortador;
import org.koin.java.KoinJavaComponent;

public final class NortadorRemoteCaller implements AppSession {
    public final SupportServiceClient remoteHolder;

    public NortadorRemoteCaller(final UserRepository repository, SupportServiceClient remoteHolder) {
        this.remoteHolder = remoteHolder;
        KoinJavaComponent.get(WindowAgentFlows.class);
    }

    @Override
    public void notifyAppStopped() {
        INortador nortador = this.remoteHolder.getNortador();
        // If getNortador returns null, the method returns and nothing is sent.
        if (nortador == null) {
            return;
        }

        try {
            // Binder transaction 10 on the Nortador support service, argument 1
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hht.support.INortador");
                data.writeInt(1);
                nortador.asBinder().transact(10, data, reply, 0);
                // readException rethrows any exception that the service wrote into the reply; the
                // int that follows is read and then discarded.
                reply.readException();
                reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
