package app.auth.session;

/**
 * Root of the sign-in states the controllers and the session view model pass around.
 */
public abstract class Status {
    public Status() {
    }
}
