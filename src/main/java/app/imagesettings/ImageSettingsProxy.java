package app.imagesettings;

import a4.d;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.support2.SupportServiceClient;

import io.sentry.android.core.c_2;

import marker.SupportService;

import briletix.f_2;
import briletix.g_2;
import briletix.h_2;

public final class ImageSettingsProxy implements BacklightControl {
    public final SupportService delegate;

    public ImageSettingsProxy(SupportService delegate) {
        this.delegate = delegate;
    }

    /**
     * Makes two remote calls in order: code 13 always sends 3, then code 11 sends intProperty.
     */
    public void setImageParams(int intProperty) {
        ((SupportServiceClient) delegate).getClass();
        d contrastSettings = d.p();
        contrastSettings.getClass();
        try {
            f_2 proxy = (f_2) (h_2) contrastSettings.s;
            proxy.getClass();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hht.support.IImageSettings");
                data.writeInt(3);
                // A false result from transact falls through, and the reply is still read below.
                if (!proxy.b.transact(13, data, reply, 0)) {
                    int stubValue = g_2.b;
                }
                // Rethrows any exception the remote side wrote before the int result is read and
                // discarded.
                reply.readException();
                reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }  catch (RemoteException e) {
            c_2.d("ImageSettings", "setPictureContrast: ", e);
        }
        d backlightSettings = d.p();
        backlightSettings.getClass();
        Log.d("ImageSettings", "setBacklight: ");
        try {
            f_2 proxy2 = (f_2) (h_2) backlightSettings.s;
            proxy2.getClass();
            Parcel backlightData = Parcel.obtain();
            Parcel backlightReply = Parcel.obtain();
            try {
                backlightData.writeInterfaceToken("com.hht.support.IImageSettings");
                backlightData.writeInt(intProperty);
                if (!proxy2.b.transact(11, backlightData, backlightReply, 0)) {
                    int stubValue = g_2.b;
                }
                backlightReply.readException();
                backlightReply.readInt();
            } finally {
                backlightReply.recycle();
                backlightData.recycle();
            }
        }  catch (RemoteException e) {
            e.printStackTrace();
        }
        String message = a4.b_2.i("Backlight set to ", intProperty);
        SupportServiceClient.logger.debug(message);
    }
}
