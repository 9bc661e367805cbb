/*
 * Abstract Session subtype that adds no state; its constructor only chains to Session.
 */
package app.auth.session;

public abstract class AuthSession extends Session {
    public AuthSession() {
        super();
    }
}
