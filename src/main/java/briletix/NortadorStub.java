/*
 * Binder base for INortador implementations; its TRANSACTION_BASE constant is fixed at 0.
 */
package briletix;

import android.os.Binder;

public abstract class NortadorStub extends Binder implements INortador {
    public static final int TRANSACTION_BASE;

    public NortadorStub() {
    }

    static {
        TRANSACTION_BASE = 0;
    }
}
