/*
 * Binder base for IBaseSetting implementations; the static initializer sets
 * TRANSACTION_getPackageName to 0.
 */
package briletix;

import android.os.Binder;

public abstract class BaseSettingStub extends Binder implements IBaseSetting {
    public static final int TRANSACTION_getPackageName;

    public BaseSettingStub() {
    }

    static {
        TRANSACTION_getPackageName = 0;
    }
}
