/*
 * Keeps TransformHandler.run's original and updated contexts, timestamp and label across
 * suspension, and calls run again with itself on resume.
 */
package app.net.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public TransformHandler handler;
    public RequestContext context;
    public RequestContext updatedContext;
    public long timestamp;
    public final TransformHandler this$0;

    public TransformContinuation(TransformHandler transformHandler, Continuation continuation) {
        super(continuation);
        this.this$0 = transformHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells run it is resuming this frame, so it continues from the
        // stored label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, this);
    }
}
