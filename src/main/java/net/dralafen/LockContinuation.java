/*
 * Holds the suspended state of CacheLocker.lock: two saved values, the mutex, the resume result
 * and the label. On resume it stores the result, sets the sign bit of label and calls lock again
 * with itself first and null second.
 */
package net.dralafen;

import coroutinebase.ContinuationImpl;
import coroutines.Continuation2;
import kotlinx.coroutines.sync.Mutex;

public final class LockContinuation extends ContinuationImpl {
    public final CacheLocker owner;
    public Object result;
    public int label;
    public Object first;
    public Object second;
    public Mutex mutex;

    public LockContinuation(CacheLocker cacheLocker, Continuation2 continuation2) {
        super(continuation2);
        this.owner = cacheLocker;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the resume so the locker continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.lock(this, null);
    }
}
