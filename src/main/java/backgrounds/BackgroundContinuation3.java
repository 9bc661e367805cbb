/*
 * Another resumption holder for FilteringCollector.emit, like BackgroundContinuation: resuming
 * stores result and re-enters emit with null and this object.
 */
package backgrounds;

import ga.Continuation;

import ia.ContinuationImpl;

public final class BackgroundContinuation3 extends ContinuationImpl {
    public Object result;
    public int label;
    public final FilteringCollector collector;

    public BackgroundContinuation3(FilteringCollector filteringCollector, Continuation continuation) {
        super(continuation);
        this.collector = filteringCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
