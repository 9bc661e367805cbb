/*
 * Stores the source, target, current and pending values of ProtocolUtils.applyHttpTraceMiddleware
 * while it is suspended, and resumes it.
 */
package app.net.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object source;
    public Object target;
    public Object current;
    public Object pending;

    public SaveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks resumption, so the callee continues from the stored label.
        this.label |= Integer.MIN_VALUE;
        return ProtocolUtils.applyHttpTraceMiddleware(null, null, this);
    }
}
