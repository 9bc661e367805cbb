/*
 * Resumption state for SwitchingFlowCollector.emit: on resume it keeps the resume value in result
 * and re-enters emit with a null value and itself as the continuation.
 */
package app.publish;

import app.connection.SwitchingFlowCollector;

import ga.Continuation;

import ia.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingFlowCollector collector;

    public FlowCollectContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves the lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
