/*
 * Resumption state for KeyExpiryWatcher.awaitKeyExpiry: on resume it stores the value in result
 * and calls the method again with the owner, a null argument and this object.
 */
package app.publish;

import ga.Continuation;

import ia.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public KeyExpiryWatcher savedWatcher;
    public Object result;
    public int label;
    public final KeyExpiryWatcher owner;

    public OwnerContinuation(KeyExpiryWatcher keyExpiryWatcher, Continuation continuation) {
        super(continuation);
        this.owner = keyExpiryWatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry, and the other bits are unchanged.
        this.label |= Integer.MIN_VALUE;
        return KeyExpiryWatcher.awaitKeyExpiry(this.owner, null, this);
    }
}
