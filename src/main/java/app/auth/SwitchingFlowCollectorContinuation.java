/*
 * Keeps the suspended state of a SwitchingFlowCollector emit so that the call can be resumed
 * later.
 */
package app.auth;

import app.connection.SwitchingFlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SwitchingFlowCollectorContinuation extends ContinuationImpl {
    public final SwitchingFlowCollector flow;
    /**
     * Value delivered on resumption, which emit reads back from here.
     */
    public Object result;
    public int label;

    public SwitchingFlowCollectorContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.flow = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Flag re-entry so emit resumes from the stored state.
        this.label |= Integer.MIN_VALUE;
        // Passes null as the value and this object as the continuation, so emit must read what it
        // needs from these fields.
        return this.flow.emit(null, this);
    }
}
