/*
 * Resume frame for StepHandler.step: invokeSuspend saves the value it is handed in result, marks
 * label, then re-enters step carrying this object's label, result and resultHolder.
 */
package continuation;

import callbacks.StepHandler;
import coroutineimpl.ContinuationBase;
import coroutines.Continuation;
import app.ui.NamePair;

public final class ValidateStepContinuation extends ContinuationBase {
    public int label;
    public Object result;

    public final StepHandler delegate;
    public NamePair resultHolder;

    public ValidateStepContinuation(StepHandler delegate, Continuation completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the call as resumed for the state machine
        this.label |= Integer.MIN_VALUE;
        // Only bit 31 changes in the OR, so label 1 becomes 0x80000001 before step is re-entered.
        return delegate.step(null, null, this);
    }
}
