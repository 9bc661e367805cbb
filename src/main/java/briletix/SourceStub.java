package briletix;

import android.os.Binder;

/**
 * Reading TRANSACTION_BASE forces class initialization; the value is always 0.
 */
public abstract class SourceStub extends Binder implements ISource {
    public static final int TRANSACTION_BASE;

    public SourceStub() {
    }

    static {
        TRANSACTION_BASE = 0;
    }
}
