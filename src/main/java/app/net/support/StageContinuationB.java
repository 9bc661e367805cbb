/*
 * Suspension frame for StageHandlerB.run that keeps its context, digest request and step label,
 * resuming run with itself afterwards.
 */
package app.net.support;

import io.digest.DigestRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StageContinuationB extends ContinuationImpl {
    public int label;
    public StageHandlerB handler;
    public RequestContext context;
    public DigestRequest digestRequest;
    public Object result;
    public final StageHandlerB this$0;

    public StageContinuationB(StageHandlerB stageHandlerB, Continuation continuation) {
        super(continuation);
        this.this$0 = stageHandlerB;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells a resume apart from a first call, so run reuses this object instead
        // of wrapping the caller again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, null, this);
    }
}
