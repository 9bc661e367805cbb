/*
 * Holds resume state for a suspended StepProcessor.execute call. When resumed, it stores the
 * incoming value in result, sets the sign bit of flags, and calls execute again with null
 * arguments and this object.
 */
package app.cloudwatch.serde;

import ga.Continuation;
import ia.ContinuationImpl;

public final class FifthStepContinuation extends ContinuationImpl {

    public final StepProcessor processor;
    public Object result;
    public int flags;

    public FifthStepContinuation(StepProcessor dumpUpstreamStep, Continuation continuation) {
        super(continuation);
        this.processor = dumpUpstreamStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return processor.execute(null, null, this);
    }
}
