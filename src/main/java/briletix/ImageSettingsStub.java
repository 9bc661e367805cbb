/*
 * Binder base for IImageSettings implementations; BrileTixProxy reads its TRANSACTION_BASE
 * constant, which is 0.
 */
package briletix;

import android.os.Binder;

public abstract class ImageSettingsStub extends Binder implements IImageSettings {
    public static final int TRANSACTION_BASE;

    public ImageSettingsStub() {
    }

    static {
        TRANSACTION_BASE = 0;
    }
}
