/*
 * Resumption object for SwitchingCollector.emit: it stores the value it is resumed with in result,
 * marks label and calls emit again with itself as the continuation.
 */
package app.agent;

import app.connection.SwitchingCollector;
import coroutineimpl.ContinuationImpl;
import coroutines.Continuation2;

public final class SwitchingCollectorEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingCollector this$0;

    public SwitchingCollectorEmitContinuation(SwitchingCollector switchingCollector, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = switchingCollector;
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
