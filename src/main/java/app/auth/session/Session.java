/*
 * Abstract root type with no state; AuthSession and UnauthenticatedSession extend it.
 */
package app.auth.session;

public abstract class Session {
    public Session() {
    }
}
