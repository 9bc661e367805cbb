/*
 * Holds resume state for a suspended StepHandler.execute call; its StepState slot is left for
 * other code to fill.
 */
package app.cloudwatch.serde;

import app.callbacks.StepHandler;
import app.config2.StepState;
import ga.Continuation;
import ia.ContinuationImpl;

public final class SecondStepContinuation extends ContinuationImpl {

    public final StepHandler handler;
    public StepState state;
    public Object result;
    public int flags;

    public SecondStepContinuation(StepHandler firstStageRollupStep, Continuation continuation) {
        super(continuation);
        this.handler = firstStageRollupStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit by OR leaves any lower bits intact; flags 0 becomes
        // Integer.MIN_VALUE.
        this.flags |= Integer.MIN_VALUE;
        return handler.execute(null, null, this);
    }
}
