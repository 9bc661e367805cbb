/*
 * Abstract Status subtype, parent of GuestState and TeacherState; it holds no state.
 */
package app.auth.session;

public abstract class SessionState extends Status {
    public SessionState() {
        super();
    }
}
