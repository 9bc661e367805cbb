/*
 * Resumes a SuspendFunction3 and keeps an EntryHolder across the suspension. invokeSuspend stores
 * the result, sets the sign bit of label and calls the block with null for both leading arguments
 * and itself as the continuation.
 */
package net.galredor;

import app.callbacks.SuspendFunction3;
import app.config2.EntryHolder;
import coroutinebase.ContinuationImpl;
import coroutines.Continuation2;

public final class DelegatingContinuation extends ContinuationImpl {
    public final SuspendFunction3 block;
    public EntryHolder entry;
    public Object result;
    public int label;

    public DelegatingContinuation(SuspendFunction3 block, Continuation2 continuation2) {
        super(continuation2);
        this.block = block;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the resume so the owner continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return block.invoke(null, null, this);
    }
}
