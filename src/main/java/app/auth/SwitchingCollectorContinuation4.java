/*
 * Keeps the suspended state of a SwitchingCollector emit so that the call can be resumed later.
 */
package app.auth;

import app.connection.SwitchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SwitchingCollectorContinuation4 extends ContinuationImpl {
    public final SwitchingCollector flow;
    /**
     * Value delivered on resumption, which emit reads back from here.
     */
    public Object result;
    public int label;

    public SwitchingCollectorContinuation4(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.flow = switchingCollector;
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
