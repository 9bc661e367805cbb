/*
 * Holds the suspended state of SwitchingFlowCollector.emit: the collector, a state word and the
 * last result. On resumption it calls emit again with itself as the continuation, so the collector
 * can pick up where it paused.
 */
package app.flow2;

import app.connection.SwitchingFlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final SwitchingFlowCollector flow;
    public int state;
    public Object value;

    public EmitContinuation(SwitchingFlowCollector switchingJobFlow, Continuation completion) {
        super(completion);
        this.flow = switchingJobFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Setting the top bit follows the Kotlin coroutine convention that marks this call to emit
        // as a resumption of a paused call.
        this.state |= Integer.MIN_VALUE;
        SwitchingFlowCollector switchingJobFlow = this.flow;
        return switchingJobFlow.emit(null, this);
    }
}
