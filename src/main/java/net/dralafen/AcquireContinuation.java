/*
 * Holds the suspended state of TokenManagerLogTag.acquire: the saved label, the resume result, and
 * the tag, mutex and locked tag kept across a suspension. On resume it stores the result, sets the
 * sign bit of label and calls acquire again with itself as the only argument.
 */
package net.dralafen;

import coroutinebase.ContinuationImpl;
import coroutines.Continuation2;
import kotlinx.coroutines.sync.Mutex;

public final class AcquireContinuation extends ContinuationImpl {
    public final TokenManagerLogTag owner;
    public Object result;
    public int label;
    public TokenManagerLogTag tag;
    public Mutex mutex;
    public TokenManagerLogTag lockedTag;

    public AcquireContinuation(TokenManagerLogTag tokenManagerLogTag, Continuation2 continuation2) {
        super(continuation2);
        this.owner = tokenManagerLogTag;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the resume so the owner continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.acquire(this);
    }
}
