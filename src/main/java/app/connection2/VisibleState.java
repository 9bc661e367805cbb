/*
 * Singleton VisibilityState meaning visible, printing as "Visible".
 */
package app.connection2;

public final class VisibleState extends VisibilityState {
    public static final VisibleState INSTANCE = new VisibleState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VisibleState)) {
            return false;
        }
        VisibleState visibleState = (VisibleState) obj;
        // Every VisibleState equals every other, matching INSTANCE and the constant hashCode.
        return true;
    }

    @Override
    public final int hashCode() {
        return -1230739758;
    }

    @Override
    public final String toString() {
        return "Visible";
    }
}
