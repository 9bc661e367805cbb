/*
 * Resumption state for ViewStateMapper.emit: invokeSuspend stores the incoming result and calls
 * emit again with this continuation.
 */
package firmware;

import app.viewmodel.ViewStateMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object value;
    public final ViewStateMapper collector;
    public int label;

    public EmitContinuation(ViewStateMapper collector, Continuation $completion) {
        super($completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        // Flags the re-entry so emit resumes at its saved label rather than beginning a new call.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
