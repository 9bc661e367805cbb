/*
 * Holds resume state for SyncOperator.collectSync, with slots for three SyncEntry values and an
 * iterator that this class never assigns. On resume it stores the value, sets the sign bit of
 * stateBits, and calls collectSync again.
 */
package app.sync;

import ga.Continuation;
import ia.ContinuationImpl;

import java.util.Iterator;

public final class CollectContinuation extends ContinuationImpl {
    public final SyncOperator source;
    public Object result;
    public int stateBits;
    public SyncEntry first;
    public Iterator iterator;
    public SyncEntry second;
    public SyncEntry third;

    public CollectContinuation(SyncOperator operator, Continuation continuation) {
        super(continuation);
        this.source = operator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR keeps the lower bits: stateBits 3 becomes 3 | Integer.MIN_VALUE, which is
        // -2147483645.
        this.stateBits |= Integer.MIN_VALUE;
        return source.collectSync(null, this);
    }
}
