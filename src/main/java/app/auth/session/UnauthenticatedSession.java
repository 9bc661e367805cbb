/*
 * Unauthenticated value that extends Session directly rather than AuthSession, with one shared
 * INSTANCE, equality by class alone and a constant hash.
 */
package app.auth.session;

public final class UnauthenticatedSession extends Session {
    public static final UnauthenticatedSession INSTANCE = new UnauthenticatedSession();

    public UnauthenticatedSession() {
        super();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof UnauthenticatedSession);
    }

    @Override
    public int hashCode() {
        return 1000562318;
    }

    /**
     * The label differs from the class name, so code that matches on toString output must use this
     * exact text.
     */
    @Override
    public String toString() {
        return "UnauthenticatedAuthSession";
    }
}
