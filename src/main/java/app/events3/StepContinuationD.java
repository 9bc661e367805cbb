/*
 * Holds the suspended state of AuthController.requestAuthState, with the resume point in label and
 * the delivered value in result, and re-enters requestAuthState when resumed.
 */
package app.events3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link AuthController#requestAuthState}.
 */
public final class StepContinuationD extends ContinuationImpl {
    public int label;
    public Object result;
    public AuthController controller;
    public final AuthController owner;
    
    public StepContinuationD(AuthController owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 changes, so label 2 becomes 0x80000002, a negative int.
        this.label |= 0x80000000;
        return this.owner.requestAuthState(this);
    }
}
