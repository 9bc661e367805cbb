/*
 * Resumes ViewStateMapper.emit from this frame: the result is stored, label's sign bit is set, and
 * emit is called with this continuation.
 */
package welronor;

import app.viewmodel.ViewStateMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationC extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * Outer mapper instance whose emit this frame resumes.
     */
    public final ViewStateMapper this$0;

    public EmitContinuationC(ViewStateMapper viewStateMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = viewStateMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
