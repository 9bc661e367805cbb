/*
 * Holds resume state for SyncOperator.filterSync, with SyncEntry and iterator slots left unset
 * here. invokeSuspend records the resumed value, marks the sign bit of stateBits, and re-enters
 * filterSync with this object.
 */
package app.sync;

import ga.Continuation;
import ia.ContinuationImpl;

import java.util.Iterator;

public final class FilterContinuation extends ContinuationImpl {
    public final SyncOperator source;
    public Object result;
    public int stateBits;
    public SyncEntry first;
    public Iterator iterator;
    public SyncEntry second;
    public SyncEntry third;

    public FilterContinuation(SyncOperator operator, Continuation continuation) {
        super(continuation);
        this.source = operator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return source.filterSync(null, this);
    }
}
