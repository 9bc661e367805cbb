/*
 * Holds two argument slots, the resume result and the label for CredentialUtils.await. On resume
 * it sets the sign bit of label and calls await again with null for both arguments and itself as
 * the continuation.
 */
package net.galredor;

import app.credentials.CredentialUtils;
import coroutinebase.ContinuationImpl;
import coroutines.Continuation2;

public final class ForwardingContinuation extends ContinuationImpl {
    public Object arg0;
    public Object arg1;
    public Object result;
    public int label;

    public ForwardingContinuation(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the resume so the suspended call continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return CredentialUtils.await(null, null, this);
    }
}
