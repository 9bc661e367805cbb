/*
 * Holds the suspended state of a SwitchingCollector.emit call: invokeSuspend stores the resumed
 * value and then calls emit again with this object, so emit continues from the saved label.
 */
package app.di2;

import app.connection.SwitchingCollector;
import coroutines.Continuation;
import continuations.SuspendContinuation;

public final class FlowCollectContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final SwitchingCollector collector;

    public FlowCollectContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saved before re-entering emit so that emit can read the resumed value from here.
        this.result = obj;
        // Sets the top bit of the label before re-entering emit
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
