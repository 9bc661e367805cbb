/*
 * Teacher role under RoleSession: a shared INSTANCE, equality by class, a constant hash and the
 * label Teacher.
 */
package app.auth.session;

public final class TeacherSession extends RoleSession {
    public static final TeacherSession INSTANCE = new TeacherSession();

    public TeacherSession() {
        super();
    }

    /**
     * Matches any TeacherSession but never a GuestSession, since the check is on this exact class.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof TeacherSession);
    }

    @Override
    public int hashCode() {
        return 1120203797;
    }

    @Override
    public String toString() {
        return "Teacher";
    }
}
