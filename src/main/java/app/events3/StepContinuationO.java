/*
 * Holds the suspended state of TeacherAuthManager.initAuthProcess, with the resume point in label
 * and the delivered value in result, and re-enters initAuthProcess when resumed.
 */
package app.events3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link TeacherAuthManager#initAuthProcess}.
 */
public final class StepContinuationO extends ContinuationImpl {
    public Object result;
    public int label;
    public TeacherAuthManager manager;
    public final TeacherAuthManager owner;
    
    public StepContinuationO(TeacherAuthManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 changes, so label 2 becomes 0x80000002, a negative int.
        this.label |= 0x80000000;
        return this.owner.initAuthProcess(this);
    }
}
