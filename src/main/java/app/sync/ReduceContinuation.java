/*
 * Holds resume state for SyncOperator.reduceSync, with SyncEntry and iterator slots not assigned
 * here. On resume it stores the value, sets the sign bit of stateBits, and re-enters reduceSync
 * with this object.
 */
package app.sync;

import ga.Continuation;
import ia.ContinuationImpl;

import java.util.Iterator;

public final class ReduceContinuation extends ContinuationImpl {
    public final SyncOperator source;
    public Object result;
    public int stateBits;
    public SyncEntry first;
    public Iterator iterator;
    public SyncEntry second;
    public SyncEntry third;

    public ReduceContinuation(SyncOperator operator, Continuation continuation) {
        super(continuation);
        this.source = operator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Repeated resumes leave the bit set: Integer.MIN_VALUE | Integer.MIN_VALUE is still
        // Integer.MIN_VALUE.
        this.stateBits |= Integer.MIN_VALUE;
        return source.reduceSync(null, this);
    }
}
