package binding;

import app.support2.SupportServiceClient;
import briletix.ListenerStub;

/**
 * Stand-in for handing a key listener to the panel vendor's setting service (kind 9, the only kind the
 * code names). The call of that service that takes the listener is shown neither by the code nor by
 * the service interfaces in briletix, so no transaction is sent: the client keeps the listener, and
 * the vendor service (or a test) calls its onKeyEvent with the panel's key events.
 */
public final class BindingInitializer {
    public final SupportServiceClient product;
    public final ListenerStub listener;
    public final int kind;

    public BindingInitializer(SupportServiceClient product, ListenerStub listener, int kind) {
        this.product = product;
        this.listener = listener;
        this.kind = kind;
    }

    public void invoke() {
        product.keyListener = listener;
    }
}
