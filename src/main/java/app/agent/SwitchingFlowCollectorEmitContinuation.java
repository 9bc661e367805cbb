/*
 * Resumption object for SwitchingFlowCollector.emit: it stores the value it is resumed with in
 * result, marks label and calls emit again with itself as the continuation.
 */
package app.agent;

import app.connection.SwitchingFlowCollector;
import coroutineimpl.ContinuationImpl;
import coroutines.Continuation2;

public final class SwitchingFlowCollectorEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingFlowCollector this$0;

    public SwitchingFlowCollectorEmitContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so label 2 becomes Integer.MIN_VALUE
        // + 2.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
