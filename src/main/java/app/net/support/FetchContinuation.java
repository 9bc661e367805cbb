/*
 * Holds the saved state of TracingMiddleware.handleTraced while it is suspended, and re-enters
 * that method when the coroutine resumes.
 */
package app.net.support;

import invocation.RequestSpec;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public TracingMiddleware middleware;
    public Object input;
    public RequestSpec requestSpec;
    public long timestamp;
    public final TracingMiddleware this$0;

    public FetchContinuation(TracingMiddleware tracingMiddleware, Continuation continuation) {
        super(continuation);
        this.this$0 = tracingMiddleware;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so by the coroutine convention the callee reuses
        // this frame instead of allocating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleTraced(null, this);
    }
}
