/*
 * Implements PlaybackControl by sending binder transactions to a remote audio service reached
 * through service.setting. Each transacting method follows the same sequence: obtain request and
 * reply parcels, write the interface token, write any int argument, transact, check the reply for
 * a remote exception, read one int, then recycle both parcels. The transaction code picks the
 * operation: 1 reads the volume, 2 sends the setPosition argument, 3 reads the mute flag, and 4
 * carries 1 for mute or 0 for unmute. No state is kept between calls apart from the fixed volume
 * range.
 */
package app.audio2;

import app.audio3.PlaybackControl;
import app.hooks.HookRegistry;

import briletix.BaseSettingProxy;
import briletix.BaseSettingStub;

import app.volume.VolumeRange;

/**
 * Each call sends one binder transaction on the IAudio interface through service.setting. Any
 * failure inside the call, including a wrong target type or a remote exception, is swallowed and
 * yields a default result.
 */
public final class AudioBinderClient implements PlaybackControl {

    /**
     * Read in every transacting method to fetch its setting field; nothing taken from it is cached
     * in this class.
     */
    public final HookRegistry service;
    /**
     * Created once in the constructor from 0, 100 and 1, and handed out unchanged by
     * volumeRange().
     */
    public final VolumeRange volumeRange;

    public AudioBinderClient(HookRegistry hookRegistry) {
        this.service = hookRegistry;
        this.volumeRange = new VolumeRange(0, 100, 1);
    }

    @Override
    public final void unmute() {
        // Placed before the try, so a null service throws NullPointerException to the caller
        // instead of being swallowed like the failures inside the try.
        service.getClass();
        try {
            BaseSettingProxy proxy = (BaseSettingProxy) service.setting;
            // A null setting throws here, inside the try, so the method ends quietly with nothing
            // sent.
            proxy.getClass();
            // Both parcels come from the platform pool and are recycled in the finally block, so
            // they go back even when transact or readException throws.
            android.os.Parcel parcelObtain = android.os.Parcel.obtain();
            android.os.Parcel parcelObtain2 = android.os.Parcel.obtain();
            try {
                parcelObtain.writeInterfaceToken("com.hht.support.IAudio");
                // This uses the same code 4 as mute(); the argument, 0 here and 1 there, selects
                // the action.
                parcelObtain.writeInt(0);
                if (!proxy.binder.transact(4, parcelObtain, parcelObtain2, 0)) {
                    int transactionOffset = BaseSettingStub.TRANSACTION_getPackageName;
                }
                // Must run before the reply's int is read: it consumes the exception header at the
                // start of the reply and rethrows any remote exception, which the outer catch then
                // drops.
                parcelObtain2.readException();
                // The reply's int is read and discarded, so callers of unmute get no status back.
                parcelObtain2.readInt();
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public final void mute() {
        service.getClass();
        try {
            BaseSettingProxy proxy = (BaseSettingProxy) service.setting;
            proxy.getClass();
            android.os.Parcel parcelObtain = android.os.Parcel.obtain();
            android.os.Parcel parcelObtain2 = android.os.Parcel.obtain();
            try {
                parcelObtain.writeInterfaceToken("com.hht.support.IAudio");
                parcelObtain.writeInt(1);
                if (!proxy.binder.transact(4, parcelObtain, parcelObtain2, 0)) {
                    int transactionOffset = BaseSettingStub.TRANSACTION_getPackageName;
                }
                parcelObtain2.readException();
                parcelObtain2.readInt();
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean isMuted() {
        service.getClass();
        // Stays false if anything in the try throws, so a failed query reports not muted.
        boolean z = false;
        try {
            BaseSettingProxy proxy = (BaseSettingProxy) service.setting;
            proxy.getClass();
            android.os.Parcel parcelObtain = android.os.Parcel.obtain();
            android.os.Parcel parcelObtain2 = android.os.Parcel.obtain();
            try {
                parcelObtain.writeInterfaceToken("com.hht.support.IAudio");
                if (!proxy.binder.transact(3, parcelObtain, parcelObtain2, 0)) {
                    int transactionOffset = BaseSettingStub.TRANSACTION_getPackageName;
                }
                parcelObtain2.readException();
                // Any nonzero reply counts as muted: 1 or 2 give true, and 0 gives false.
                z = parcelObtain2.readInt() != 0;
                // Returning inside the try still runs the finally block, so the parcels are
                // recycled after the int has been read.
                return z;
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Exception ignored) {
        }
        return z;
    }

    @Override
    public final int currentVolume() {
        // Returned unchanged if the cast, transaction or reply read throws, so this is what a
        // failed query yields.
        int i = -1;
        service.getClass();
        try {
            BaseSettingProxy proxy = (BaseSettingProxy) service.setting;
            proxy.getClass();
            android.os.Parcel parcelObtain = android.os.Parcel.obtain();
            android.os.Parcel parcelObtain2 = android.os.Parcel.obtain();
            try {
                parcelObtain.writeInterfaceToken("com.hht.support.IAudio");
                if (!proxy.binder.transact(1, parcelObtain, parcelObtain2, 0)) {
                    int transactionOffset = BaseSettingStub.TRANSACTION_getPackageName;
                }
                parcelObtain2.readException();
                i = parcelObtain2.readInt();
                return i;
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Exception unused) {
        }
        return i;
    }

    @Override
    public final VolumeRange volumeRange() {
        return volumeRange;
    }

    @Override
    public final void setPosition(int positionMillis) {
        service.getClass();
        try {
            BaseSettingProxy proxy = (BaseSettingProxy) service.setting;
            proxy.getClass();
            android.os.Parcel parcelObtain = android.os.Parcel.obtain();
            android.os.Parcel parcelObtain2 = android.os.Parcel.obtain();
            try {
                parcelObtain.writeInterfaceToken("com.hht.support.IAudio");
                // Written after the interface token and sent unchanged with code 2, with no range
                // check made here.
                parcelObtain.writeInt(positionMillis);
                if (!proxy.binder.transact(2, parcelObtain, parcelObtain2, 0)) {
                    int transactionOffset = BaseSettingStub.TRANSACTION_getPackageName;
                }
                parcelObtain2.readException();
                parcelObtain2.readInt();
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Exception ignored) {
        }
    }
}
