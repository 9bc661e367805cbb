/*
 * Holds resume state for SyncOperator.listSync, with operator, iterator and SyncElement slots not
 * set here. On resume it records the value, sets the sign bit of stateBits, and calls listSync
 * with three null arguments and itself.
 */
package app.sync;

import ca.Result;
import ga.Continuation;
import ha.CoroutineSingletons;
import ia.ContinuationImpl;

import java.util.Iterator;

public final class ListSyncContinuation extends ContinuationImpl {
    public final SyncOperator source;
    public Object result;
    public int stateBits;
    public SyncOperator first;
    public SyncOperator second;
    public Iterator iterator;
    public SyncElement element;

    public ListSyncContinuation(SyncOperator operator, Continuation continuation) {
        super(continuation);
        this.source = operator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        Object result = source.listSync(null, null, null, this);
        // Only the suspension marker passes through unwrapped; every other outcome is boxed, so a
        // returned list L becomes Result(L).
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED)
            return result;
        return new Result(result);
    }
}
