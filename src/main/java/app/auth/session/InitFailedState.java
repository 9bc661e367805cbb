/*
 * Second failed-to-initialize value under InitResult with InitFailedMarker, built like
 * InitFailedSession but a distinct class, so the two never compare equal.
 */
package app.auth.session;

public final class InitFailedState extends InitResult implements InitFailedMarker {
    public static final InitFailedState INSTANCE = new InitFailedState();

    public InitFailedState() {
        super();
    }

    /**
     * Equal to any InitFailedState object; the constant in hashCode keeps that consistent.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof InitFailedState);
    }

    @Override
    public int hashCode() {
        return -2121296982;
    }

    @Override
    public String toString() {
        return "FailedToInitialize";
    }
}
