/*
 * Resumes a SuspendFunction3: invokeSuspend stores the result, sets the sign bit of label and
 * calls the block with null for both leading arguments and itself as the continuation. loader
 * keeps a ConfigLoader across the suspension.
 */
package net.galredor;

import app.callbacks.SuspendFunction3;
import app.config2.ConfigLoader;
import coroutinebase.ContinuationImpl;
import coroutines.Continuation2;

public final class ChainedContinuation extends ContinuationImpl {
    public final SuspendFunction3 block;
    public ConfigLoader loader;
    public Object result;
    public int label;

    public ChainedContinuation(SuspendFunction3 block, Continuation2 continuation2) {
        super(continuation2);
        this.block = block;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the low bits, so a saved label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return block.invoke(null, null, this);
    }
}
