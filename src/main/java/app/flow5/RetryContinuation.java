/*
 * Holds the suspended state of SessionManager.fetchAgents, with the resume point in label and the
 * delivered value in result, and re-enters fetchAgents when resumed.
 */
package app.flow5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link SessionManager#fetchAgents}.
 */
public final class RetryContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public SessionManager manager;
    public final SessionManager owner;
    
    public RetryContinuation(SessionManager manager, Continuation completion) {
        super(completion);
        this.owner = manager;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 changes, so label 2 becomes 0x80000002, a negative int.
        this.label |= 0x80000000;
        return this.owner.fetchAgents(this);
    }
}
