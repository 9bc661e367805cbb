/*
 * Abstract Status subtype that the InitFailed and InitFailure values extend.
 */
package app.auth.session;

public abstract class InitResult extends Status {
    public InitResult() {
        super();
    }
}
