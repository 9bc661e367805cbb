/*
 * Supplier of the ApacheHttpClientContext given at construction. get yields that same instance for
 * every kind value, so kind picks a branch but never changes the result, and a null context comes
 * back as null.
 */
package app.metrics.httpclient;

import io.micrometer.core.instrument.binder.httpcomponents.hc5.ApacheHttpClientContext;
import io.micrometer.core.instrument.binder.httpcomponents.hc5.ObservationExecChainHandler;

import java.util.function.Supplier;

public final class ContextSupplier implements Supplier {
    public final int kind;
    public final ApacheHttpClientContext context;

    public ContextSupplier(ApacheHttpClientContext context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ApacheHttpClientContext context = this.context;
        switch (kind) {
            case 0: {
                int unused = ObservationExecChainHandler.c;
                return context;
            }
            default: {
                int unused = ObservationExecChainHandler.c;
                return context;
            }
        }
    }
}
