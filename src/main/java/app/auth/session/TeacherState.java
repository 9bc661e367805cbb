/*
 * Teacher value under SessionState, parallel to TeacherSession but never equal to it, since equals
 * tests for TeacherState only.
 */
package app.auth.session;

public final class TeacherState extends SessionState {
    public static final TeacherState INSTANCE = new TeacherState();

    public TeacherState() {
        super();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof TeacherState);
    }

    /**
     * The constant hash agrees with equality by class alone.
     */
    @Override
    public int hashCode() {
        return -667438436;
    }

    @Override
    public String toString() {
        return "Teacher";
    }
}
