/*
 * Continuation for a suspended SwitchingCollector.emit; on resume it saves the result and calls
 * emit again with itself.
 */
package app.connection2;

import app.connection.SwitchingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingCollector this$0;

    public SettingsEmitContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object omResult) {
        this.result = omResult;
        // The sign bit tells emit that this is a resumption, and label keeps the step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
