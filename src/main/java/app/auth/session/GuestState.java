/*
 * Guest value under SessionState: a shared INSTANCE, equality by class alone, and a constant hash
 * that keeps equal objects consistent.
 */
package app.auth.session;

public final class GuestState extends SessionState {
    public static final GuestState INSTANCE = new GuestState();

    public GuestState() {
        super();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof GuestState);
    }

    @Override
    public int hashCode() {
        return 465992466;
    }

    /**
     * GuestSession prints the same text, so the string alone cannot tell the two apart.
     */
    @Override
    public String toString() {
        return "Guest";
    }
}
