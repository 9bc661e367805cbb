/*
 * Singleton VisibilityState meaning not visible, with value-style equality and "NotVisible" as its
 * text.
 */
package app.connection2;

public final class NotVisibleState extends VisibilityState {
    public static final NotVisibleState INSTANCE = new NotVisibleState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotVisibleState)) {
            return false;
        }
        NotVisibleState notVisibleState = (NotVisibleState) obj;
        // Any NotVisibleState equals any other, which agrees with the single INSTANCE and the
        // constant hashCode.
        return true;
    }

    @Override
    public final int hashCode() {
        return -1542780993;
    }

    @Override
    public final String toString() {
        return "NotVisible";
    }
}
