/*
 * Holds the suspended state of SessionManager.reportAgents, stores the resumed value in result and
 * re-enters reportAgents with this continuation.
 */
package app.flow5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link SessionManager#reportAgents}.
 */
public final class CollectStateContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final SessionManager owner;
    
    public CollectStateContinuation(SessionManager manager, Continuation completion) {
        super(completion);
        this.owner = manager;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 and keeps the low bits, so label 1 becomes 0x80000001.
        this.label |= 0x80000000;
        // The three other arguments are null, and only this continuation is passed on.
        return this.owner.reportAgents(null, null, null, this);
    }
}
