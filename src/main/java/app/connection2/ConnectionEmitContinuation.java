/*
 * Continuation for a suspended SwitchingFlowCollector.emit call; on resume it stores the result
 * and calls emit again with itself.
 */
package app.connection2;

import app.connection.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectionEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingFlowCollector this$0;

    public ConnectionEmitContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object omResult) {
        this.result = omResult;
        // Setting the sign bit flags this as a resumption, so a resumed call can be told apart
        // from a fresh one while label keeps its step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
