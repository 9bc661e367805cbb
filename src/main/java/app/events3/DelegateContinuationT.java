/*
 * Holds the suspended state of TeacherAuthManager.handleState and re-enters that static method,
 * with the owning manager, once the awaited step completes.
 */
package app.events3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.auth.session.Status;

/**
 * Continuation state for {@link TeacherAuthManager#handleState}.
 */
public final class DelegateContinuationT extends ContinuationImpl {
    public int label;
    public TeacherAuthManager manager;
    public Status status;
    public Object result;
    public final TeacherAuthManager owner;
    
    public DelegateContinuationT(TeacherAuthManager owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 and keeps the resume point in the low bits, so label 2 becomes 0x80000002.
        this.label |= 0x80000000;
        // The status argument is null, and this continuation is passed on.
        return TeacherAuthManager.handleState(this.owner, null, this);
    }
}
