/*
 * Continuation frame for DerivedStateFlow.collect, holding the resumed value and the state label
 * between suspensions.
 */
package app.flow4;

public final class CollectContinuation extends ia.ContinuationImpl {
    public final DerivedStateFlow flow;
    public Object value;
    public int label;

    public CollectContinuation(DerivedStateFlow flow, ga.Continuation cont) {
        super(cont);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        value = result;
        // Setting the sign bit tells collect that this object is its own resume frame, not a
        // caller's continuation.
        label |= Integer.MIN_VALUE;
        return flow.collect(null, this);
    }
}
