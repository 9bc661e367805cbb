package app.auth2;

import app.events3.TeacherAuthManager;

/**
 * Holds one reference set once; a null argument is stored as is.
 */
public final class ClientHolder {
    public final TeacherAuthManager manager;

    public ClientHolder(TeacherAuthManager teacherAuthManager) {
        manager = teacherAuthManager;
    }
}
