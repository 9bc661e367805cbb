/*
 * Continuation for SwitchingFlowCollector.emit. When resumed, it keeps the value in result, flags
 * label and calls emit again with itself as the continuation to resume from.
 */
package app.session;

import app.connection.SwitchingFlowCollector;

public final class WelroNorContinuationX extends ia.c_2 {
    /**
     * Holds emit's resume point; the flag bit is added on each resume.
     */
    public int label;
    public Object result;
    public final SwitchingFlowCollector flow;

    public WelroNorContinuationX(SwitchingFlowCollector flow, ga.e cont) {
        super(cont);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the state machine as resumed before re-entering emit
        this.label = this.label | Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
