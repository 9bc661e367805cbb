/*
 * Sends image settings to a remote service by writing Parcels by hand over Binder. setImageParams
 * makes two transactions on the binder of the delegate's image-settings interface: code 13 with
 * the fixed argument 3, then code 11 with the caller's value. getCurrentVolume returns current,
 * which starts at 100 and changes only when that second call completes.
 */
package app.imagesettings;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.support2.SupportServiceClient;

import marker.SupportService;

import android.os.IBinder;

public final class ImageSettingsProxy implements ImageSettingsSource {
    public final SupportService delegate;

    /** The level last set through this proxy. */
    private int current = 100;

    public ImageSettingsProxy(SupportService delegate) {
        this.delegate = delegate;
    }

    public void setImageParams(int intProperty) {
        // The cast requires the delegate to be a SupportServiceClient; any other SupportService
        // fails here, before either transaction.
        IBinder binder = ((SupportServiceClient) delegate).getImageSettings().asBinder();
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hht.support.IImageSettings");
                data.writeInt(3);
                binder.transact(13, data, reply, 0);
                reply.readException();
                reply.readInt();
            } finally {
                // The finally blocks recycle both parcels whether the call succeeds or throws.
                reply.recycle();
                data.recycle();
            }
        }  catch (RemoteException e) {
            Log.d("ImageSettings", "setPictureContrast: ", e);
        }
        Log.d("ImageSettings", "setBacklight: ");
        try {
            Parcel backlightData = Parcel.obtain();
            Parcel backlightReply = Parcel.obtain();
            try {
                backlightData.writeInterfaceToken("com.hht.support.IImageSettings");
                backlightData.writeInt(intProperty);
                binder.transact(11, backlightData, backlightReply, 0);
                backlightReply.readException();
                backlightReply.readInt();
                // Reached only after readException and readInt return normally, so a failed call
                // leaves current unchanged.
                current = intProperty;
            } finally {
                backlightReply.recycle();
                backlightData.recycle();
            }
        }  catch (RemoteException e) {
            e.printStackTrace();
        }
        String message = "Backlight set to " + intProperty;
        SupportServiceClient.logger.debug(message);
    }

    @Override
    public int getCurrentVolume() {
        return current;
    }
}
