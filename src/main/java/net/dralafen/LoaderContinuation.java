/*
 * Holds the suspended state of CacheLoader.load: the loader, two saved values, the resume result
 * and the label. invokeSuspend stores the result, sets the sign bit of label and calls load again
 * with itself as the first argument and null as the second.
 */
package net.dralafen;

import coroutinebase.ContinuationImpl;
import coroutines.Continuation2;

public final class LoaderContinuation extends ContinuationImpl {
    public final CacheLoader owner;
    public CacheLoader loader;
    public Object first;
    public Object second;
    public Object result;
    public int label;

    public LoaderContinuation(CacheLoader cacheLoader, Continuation2 continuation2) {
        super(continuation2);
        this.owner = cacheLoader;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the resume so the loader continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this, null);
    }
}
