/*
 * Failed-to-initialize value under InitResult, tagged with InitFailedMarker, with one shared
 * INSTANCE, equality by class alone and a constant hash.
 */
package app.auth.session;

public final class InitFailedSession extends InitResult implements InitFailedMarker {
    public static final InitFailedSession INSTANCE = new InitFailedSession();

    public InitFailedSession() {
        super();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof InitFailedSession);
    }

    @Override
    public int hashCode() {
        return -515038220;
    }

    /**
     * InitFailedState prints the same text, so toString output cannot tell these two types apart.
     */
    @Override
    public String toString() {
        return "FailedToInitialize";
    }
}
