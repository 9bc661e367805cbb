/*
 * Failure value under InitResult, tagged with InitFailureMarker, kept apart from the InitFailed
 * classes as its own type with its own label.
 */
package app.auth.session;

public final class InitFailure extends InitResult implements InitFailureMarker {
    public static final InitFailure INSTANCE = new InitFailure();

    public InitFailure() {
        super();
    }

    /**
     * Every InitFailure equals INSTANCE, which matches the single constant that hashCode returns.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof InitFailure);
    }

    @Override
    public int hashCode() {
        return 1357712990;
    }

    @Override
    public String toString() {
        return "Failure";
    }
}
