/*
 * Holds only the resume result and label for CacheStore.load. invokeSuspend stores the result,
 * sets the sign bit of label and calls load with null as the first argument and itself as the
 * second.
 */
package net.dralafen;

import coroutinebase.ContinuationImpl;
import coroutines.Continuation2;

public final class ReadContinuation extends ContinuationImpl {
    public final CacheStore store;

    public Object result;

    public int label;

    public ReadContinuation(CacheStore cacheStore, Continuation2 continuation2) {
        super(continuation2);
        this.store = cacheStore;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the resume so the store continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.store.load(null, this);
    }
}
