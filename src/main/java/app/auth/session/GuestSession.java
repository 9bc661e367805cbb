/*
 * Guest role as a value under RoleSession, with a shared INSTANCE, equality by class alone and a
 * fixed hash.
 */
package app.auth.session;

public final class GuestSession extends RoleSession {
    public static final GuestSession INSTANCE = new GuestSession();

    public GuestSession() {
        super();
    }

    /**
     * Any two GuestSession objects compare equal, so one built with the public constructor still
     * matches INSTANCE.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof GuestSession);
    }

    @Override
    public int hashCode() {
        return 762824395;
    }

    @Override
    public String toString() {
        return "Guest";
    }
}
