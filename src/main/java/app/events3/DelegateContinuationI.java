/*
 * Holds the suspended state of AuthController.handleAuthState and re-enters that static method,
 * with the owning controller, once the awaited step completes.
 */
package app.events3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.auth.session.Status;

/**
 * Continuation state for {@link AuthController#handleAuthState}.
 */
public final class DelegateContinuationI extends ContinuationImpl {
    public int label;
    public AuthController controller;
    public Status status;
    public Object result;
    public final AuthController owner;
    public DelegateContinuationI(AuthController controller, Continuation completion) {
        super(completion);
        this.owner = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so label 3 becomes -2147483645.
        this.label = this.label | Integer.MIN_VALUE;
        // The status argument is null, and this continuation is passed on.
        return AuthController.handleAuthState(this.owner, null, this);
    }
}
