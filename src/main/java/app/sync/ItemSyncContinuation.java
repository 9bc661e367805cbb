/*
 * Holds resume state for SyncOperator.itemSync, with operator, iterator and PendingItem slots that
 * this class never assigns. On resume it stores the value, sets the sign bit of stateBits, and
 * calls itemSync again with this object.
 */
package app.sync;

import ca.Result;
import ga.Continuation;
import ha.CoroutineSingletons;
import ia.ContinuationImpl;

import java.util.Iterator;

public final class ItemSyncContinuation extends ContinuationImpl {
    public final SyncOperator source;
    public Object result;
    public int stateBits;
    public SyncOperator first;
    public SyncOperator second;
    public Iterator iterator;
    public PendingItem pending;

    public ItemSyncContinuation(SyncOperator operator, Continuation continuation) {
        super(continuation);
        this.source = operator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        Object result = source.itemSync(null, this);
        // A suspension marker is returned as is; any other value is wrapped in a new Result, so a
        // returned value v comes back as Result(v).
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED)
            return result;
        return new Result(result);
    }
}
