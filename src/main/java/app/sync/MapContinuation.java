/*
 * Holds resume state for SyncOperator.mapSync, with operator, SyncGroup and iterator slots that
 * this class does not assign. invokeSuspend stores the resumed value, sets the sign bit of
 * stateBits, and re-enters mapSync with this object.
 */
package app.sync;

import ga.Continuation;
import ia.ContinuationImpl;

import java.util.Iterator;

public final class MapContinuation extends ContinuationImpl {
    public final SyncOperator source;
    public Object result;
    public int stateBits;
    public SyncOperator first;
    public SyncGroup second;
    public Iterator iterator;
    public SyncGroup third;

    public MapContinuation(SyncOperator operator, Continuation continuation) {
        super(continuation);
        this.source = operator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return source.mapSync(null, this);
    }
}
