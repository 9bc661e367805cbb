/*
 * Continuation frame for DerivedStateFlow.collect that stores the resumed value and re-enters
 * collect.
 */
package app.flow4;

public final class FlowCollectContinuation extends ia.ContinuationImpl {
    public final DerivedStateFlow flow;
    public Object value;
    public int label;

    public FlowCollectContinuation(DerivedStateFlow flow, ga.Continuation cont) {
        super(cont);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        value = result;
        // The flag bit lets collect tell its own resumed frame apart from a fresh caller
        // continuation.
        label |= Integer.MIN_VALUE;
        return flow.collect(null, this);
    }
}
