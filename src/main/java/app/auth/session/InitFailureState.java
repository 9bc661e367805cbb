/*
 * Another Failure value under InitResult with InitFailureMarker; it has the same label as
 * InitFailure but is never equal to it, because equals checks this exact class.
 */
package app.auth.session;

public final class InitFailureState extends InitResult implements InitFailureMarker {
    public static final InitFailureState INSTANCE = new InitFailureState();

    public InitFailureState() {
        super();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof InitFailureState);
    }

    /**
     * A fixed hash, consistent with equality by class alone.
     */
    @Override
    public int hashCode() {
        return -1659677592;
    }

    @Override
    public String toString() {
        return "Failure";
    }
}
