/*
 * Holds resume state for a suspended StepHandler.execute call, with a StepState slot that nothing
 * in this class sets. On resume it records the value, marks flags and re-enters execute with
 * itself.
 */
package app.cloudwatch.serde;

import app.callbacks.StepHandler;
import app.config2.StepState;
import ga.Continuation;
import ia.ContinuationImpl;

public final class FirstStepContinuation extends ContinuationImpl {

    public final StepHandler handler;
    public StepState state;
    public Object result;
    public int flags;

    public FirstStepContinuation(StepHandler firstStageInfoStep, Continuation continuation) {
        super(continuation);
        this.handler = firstStageInfoStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return handler.execute(null, null, this);
    }
}
