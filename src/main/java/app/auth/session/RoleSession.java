/*
 * Abstract Status subtype that GuestSession and TeacherSession extend; it holds no state.
 */
package app.auth.session;

public abstract class RoleSession extends Status {
    public RoleSession() {
        super();
    }
}
