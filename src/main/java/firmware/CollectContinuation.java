/*
 * Resumption state for a suspended ViewStateMapper.emit call: invokeSuspend keeps the resumed
 * value and calls emit again with this object, so emit carries on from the step saved in label.
 */
package firmware;

import app.viewmodel.ViewStateMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final ViewStateMapper collector;

    public CollectContinuation(ViewStateMapper collector, Continuation $completion) {
        super($completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object version) {
        this.value = version;
        // Setting the sign bit flags the call as a resumption, so emit reuses this continuation
        // instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
