/*
 * Holds resume state for a suspended StepProcessor.execute call, with a StepState slot that this
 * class never assigns.
 */
package app.cloudwatch.serde;

import app.config2.StepState;
import ga.Continuation;
import ia.ContinuationImpl;

public final class FourthStepContinuation extends ContinuationImpl {

    public final StepProcessor processor;
    public StepState state;
    public Object result;
    public int flags;

    public FourthStepContinuation(StepProcessor upstreamDispatchStep, Continuation continuation) {
        super(continuation);
        this.processor = upstreamDispatchStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR keeps the lower bits: flags 2 becomes 2 | Integer.MIN_VALUE, which is -2147483646.
        this.flags |= Integer.MIN_VALUE;
        return processor.execute(null, null, this);
    }
}
