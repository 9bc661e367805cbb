/*
 * Binder base for IRSSetting implementations; the static initializer sets TRANSACTION_BASE to 0.
 */
package briletix;

import android.os.Binder;

public abstract class BrileTixStub extends Binder implements IRSSetting {
    public static final int TRANSACTION_BASE;

    public BrileTixStub() {
    }

    static {
        TRANSACTION_BASE = 0;
    }
}
