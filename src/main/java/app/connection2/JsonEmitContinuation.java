/*
 * Continuation for a suspended SwitchingCollector.emit; on resume it saves the result and
 * re-enters emit with itself.
 */
package app.connection2;

import app.connection.SwitchingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JsonEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingCollector this$0;

    public JsonEmitContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object omResult) {
        this.result = omResult;
        // The sign bit marks this call as a resumption while label keeps the suspended step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
