/*
 * Another suspension frame for ViewStateMapper.emit, storing result and label and re-entering emit
 * with itself once resumed.
 */
package app.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationB extends ContinuationImpl {
    public Object result;
    public int label;
    public final ViewStateMapper this$0;

    public EmitContinuationB(ViewStateMapper viewStateMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = viewStateMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume rather than a fresh emit.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
