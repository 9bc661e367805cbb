/*
 * Continuation frame for SwitchingFlowCollector.emit that records the resumed result and re-enters
 * emit.
 */
package app.flow4;

import app.connection.SwitchingFlowCollector;

public final class EmitContinuation extends ia.ContinuationImpl {
    public final SwitchingFlowCollector collector;
    public Object value;
    public int label;

    public EmitContinuation(SwitchingFlowCollector sfc, ga.Continuation continuation) {
        super(continuation);
        this.collector = sfc;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The sign bit marks the label so emit recognises this frame on re-entry and resumes at
        // the saved step rather than starting over.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
