/*
 * Holds resume state for a suspended StepProcessor.execute call, with a StepState slot not set
 * here.
 */
package app.cloudwatch.serde;

import app.config2.StepState;
import ga.Continuation;
import ia.ContinuationImpl;

public final class ThirdStepContinuation extends ContinuationImpl {

    public final StepProcessor processor;
    public StepState state;
    public Object result;
    public int flags;

    public ThirdStepContinuation(StepProcessor firstStageMetricDispatchStep, Continuation continuation) {
        super(continuation);
        this.processor = firstStageMetricDispatchStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR keeps the lower bits: flags 1 becomes 1 | Integer.MIN_VALUE, which is -2147483647.
        this.flags |= Integer.MIN_VALUE;
        return processor.execute(null, null, this);
    }
}
