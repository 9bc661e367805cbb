package app.flows;

import app.viewmodel.ViewStateMapper;

/**
 * Continuation frame for the mapper's suspending emit, holding label and result between
 * suspensions.
 */
public final class WelroNorContinuationS extends ia.c_2 {
    public int label;
    public Object result;
    public final ViewStateMapper flow;

    public WelroNorContinuationS(ViewStateMapper flow, ga.e cont) {
        super(cont);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the state machine as resumed before re-entering emit
        this.label = this.label | Integer.MIN_VALUE;
        // Passes null as the value; emit resumes from this frame's label and result.
        return this.flow.emit(null, this);
    }
}
