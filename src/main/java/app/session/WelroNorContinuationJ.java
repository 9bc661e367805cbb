/*
 * Continuation for SwitchingCollector.emit. When resumed, it saves the value in result, flags
 * label and calls emit again with itself, so emit continues from the stored state.
 */
package app.session;

import app.connection.SwitchingCollector;

public final class WelroNorContinuationJ extends ia.c_2 {
    /**
     * Suspension point that emit resumes at, plus the flag bit set on resume.
     */
    public int label;
    public Object result;
    public final SwitchingCollector flow;

    public WelroNorContinuationJ(SwitchingCollector flow, ga.e cont) {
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
