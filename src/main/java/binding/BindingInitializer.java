package binding;

import app.support2.SupportServiceClient;
import briletix.ListenerStub;

/**
 * Hands a key listener to the panel vendor's setting service (kind 9, the only kind the code names).
 * Which call of that service takes the listener is shown neither by the code nor by the service
 * interfaces in briletix, so registering fails here, and the caller marks the client disconnected
 * as it does when the service is missing.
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
        throw new UnsupportedOperationException("The vendor service's key listener registration is not known");
    }
}
