/*
 * Suspended state for ContentEmitter.emit: result receives the resumed value, label tracks the
 * step, and collector is one more field kept with that state.
 */
package app.flow3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation extends ContinuationImpl {
    public final ContentEmitter owner;
    public Object result;
    public int label;
    public FlowCollector collector;

    public EmitContinuation(ContentEmitter contentEmitter, Continuation continuation) {
        super(continuation);
        this.owner = contentEmitter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label tells emit that this call resumes a suspended one; the lower bits
        // still carry the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
