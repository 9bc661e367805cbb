/*
 * Resumption object for TenantIdUpdater.updateTenantId: it stores the value it is resumed with in
 * result, marks label and calls updateTenantId again with itself as the continuation.
 */
package app.agent;

import coroutineimpl.ContinuationImpl;
import coroutines.Continuation2;

public final class TenantIdUpdateContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public TenantIdUpdater tenantIdUpdater;
    public final TenantIdUpdater this$0;

    public TenantIdUpdateContinuation(TenantIdUpdater tenantIdUpdater, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = tenantIdUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit of label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateTenantId(null, this);
    }
}
