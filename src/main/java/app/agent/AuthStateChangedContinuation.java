/*
 * Resumption object for AuthStateCollector.onStateChanged: it stores the value it is resumed with
 * in result, marks label and calls onStateChanged again with itself as the continuation.
 */
package app.agent;

import coroutineimpl.ContinuationImpl;
import coroutines.Continuation2;

public final class AuthStateChangedContinuation extends ContinuationImpl {
    public AuthStateCollector collector;
    public boolean flag;
    public int label;
    public Object result;
    public String state;
    public final AuthStateCollector this$0;

    public AuthStateChangedContinuation(AuthStateCollector authStateCollector, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = authStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so label 1 becomes Integer.MIN_VALUE
        // + 1.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onStateChanged(null, this);
    }
}
