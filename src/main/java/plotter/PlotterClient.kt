/*
 * Implements Plotter along two paths: open and close ask the AccessPolicy locally, while clear,
 * changePenColor and newPage each make one binder transaction to the INortador reached through the
 * host. Each remote call writes the interface token and its arguments, transacts, rethrows any
 * remote exception from the reply and reads one int as its boolean result. The host must be a
 * SupportServiceClient, because every remote method casts it unconditionally.
 */
package plotter

import android.os.Parcel
import android.os.RemoteException
import app.access.AccessPolicy
import app.access.IntentBlock
import connection.ConnectionHolder
import app.launcher.KnownLaunchers
import briletix.INortador
import briletix.NortadorStub
import app.support2.SupportServiceClient

class PlotterClient(val host: ConnectionHolder, val colorStore: AccessPolicy) :
    Plotter {

    /**
     * Access check only; no remote call is made.
     */
    override fun open(): Boolean {
        return colorStore.checkEditAccess(
            KnownLaunchers.WHITEBOARD,
            IntentBlock
        )
    }

    override fun close(): Boolean {
        return colorStore.isValidName(KnownLaunchers.WHITEBOARD.packageName)
    }

    override fun clear(): Boolean {

        (host as SupportServiceClient).service?.let { remoteRef ->
            try {
                // The return inside this let leaves clear itself, so the final false is reached
                // only when the service is null or a RemoteException was caught.
                val s = remoteRef.nortador as INortador
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                var result: Boolean
                try {
                    // The token goes first so the receiving stub can check the interface before it
                    // reads any arguments.
                    data.writeInterfaceToken("com.hht.support.INortador")
                    data.writeInt(1)
                    if (!s.asBinder().transact(7, data, reply, 0)) {
                        NortadorStub.TRANSACTION_BASE
                    }
                    // Rethrows an exception written by the remote side before the result int is
                    // read.
                    reply.readException()
                    // Any nonzero reply int counts as true.
                    result = 0 != reply.readInt()
                } finally {
                    // Recycled in finally so both pooled parcels are released even when transact
                    // or readException throws.
                    reply.recycle()
                    data.recycle()
                }
                return result
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        return false
    }

    override fun changePenColor(index: Int, colorValue: String): Boolean {
        // Exact match on colorName; an unknown name gives null, and the method returns false
        // without contacting the service.
        val penColor = PenColor.entries.firstOrNull {
            it.colorName == colorValue
        }
        penColor?.let { pc ->
            val v = pc.colorValue
            (host as SupportServiceClient).service?.let { remoteRef ->
                try {
                    val s = remoteRef.nortador as INortador
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    var result: Boolean
                    try {
                        data.writeInterfaceToken("com.hht.support.INortador")
                        // The index goes first, then the enum's int colorValue; the remote side
                        // reads them in that order.
                        data.writeInt(index)
                        data.writeInt(v)
                        if (!s.asBinder().transact(6, data, reply, 0)) {
                            NortadorStub.TRANSACTION_BASE
                        }
                        reply.readException()
                        result = 0 != reply.readInt()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                    return result
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }
        return false

    }

    override fun newPage(): Boolean {
        (host as SupportServiceClient).service?.let { remoteRef ->
            try {
                val s = remoteRef.nortador as INortador
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                var result: Boolean
                try {
                    data.writeInterfaceToken("com.hht.support.INortador")

                    if (!s.asBinder().transact(11, data, reply, 0)) {
                        NortadorStub.TRANSACTION_BASE
                    }
                    reply.readException()
                    result = 0 != reply.readInt()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                return result
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        return false
    }
}
