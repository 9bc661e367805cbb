/*
 * Holds the suspended state of AuthController.initAuth, keeping the resume point in label and the
 * delivered value in result, and re-enters initAuth when resumed.
 */
package app.events3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link AuthController#initAuth}.
 */
public final class StepContinuationC extends ContinuationImpl {
    public int label;
    public Object result;
    public AuthController controller;
    public final AuthController owner;
    
    public StepContinuationC(AuthController owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 and keeps the low bits, so label 1 becomes 0x80000001.
        this.label |= 0x80000000;
        return this.owner.initAuth(this);
    }
}
