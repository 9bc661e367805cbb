/*
 * Suspension frame for SecondaryHandler.run, keeping the handler and step label and calling run
 * again with itself on resume.
 */
package app.net.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondaryContinuation extends ContinuationImpl {
    public SecondaryHandler handler;
    public Object result;
    public int label;
    public final SecondaryHandler this$0;

    public SecondaryContinuation(SecondaryHandler secondaryHandler, Continuation continuation) {
        super(continuation);
        this.this$0 = secondaryHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking the sign bit lets run recognise this as a resumed frame and not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, this);
    }
}
