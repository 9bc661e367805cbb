/*
 * Continuation for a suspended SwitchingFlowCollector.emit; on resume it keeps the result and
 * re-enters emit with itself.
 */
package app.connection2;

import app.connection.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WelroNorContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingFlowCollector this$0;

    public WelroNorContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object omResult) {
        this.result = omResult;
        // The sign bit marks the call as a resumption, and label keeps the earlier step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
