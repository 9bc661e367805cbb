/*
 * Holds resume state for SyncOperator.mergeSync, with three SyncItem slots and an iterator left
 * unset here. On resume it records the value, sets the sign bit of stateBits, and calls mergeSync
 * again with itself.
 */
package app.sync;

import ga.Continuation;
import ia.ContinuationImpl;

import java.util.Iterator;

public final class MergeContinuation extends ContinuationImpl {
    public final SyncOperator source;
    public Object result;
    public int stateBits;
    public SyncItem first;
    public Iterator iterator;
    public SyncItem second;
    public SyncItem third;

    public MergeContinuation(SyncOperator operator, Continuation continuation) {
        super(continuation);
        this.source = operator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return source.mergeSync(null, this);
    }
}
