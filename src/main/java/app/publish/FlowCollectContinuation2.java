/*
 * Second resumption holder for SwitchingFlowCollector.emit, built like FlowCollectContinuation:
 * the resume value goes into result, and emit is re-entered with null and this object.
 */
package app.publish;

import app.connection.SwitchingFlowCollector;

import ga.Continuation;

import ia.ContinuationImpl;

public final class FlowCollectContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingFlowCollector collector;

    public FlowCollectContinuation2(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set here.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
