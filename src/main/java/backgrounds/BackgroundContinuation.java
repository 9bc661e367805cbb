/*
 * Resumption state for FilteringCollector.emit: the resume value is stored in result, and emit is
 * called again with a null value and this object.
 */
package backgrounds;

import ga.Continuation;

import ia.ContinuationImpl;

public final class BackgroundContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FilteringCollector collector;

    public BackgroundContinuation(FilteringCollector filteringCollector, Continuation continuation) {
        super(continuation);
        this.collector = filteringCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
