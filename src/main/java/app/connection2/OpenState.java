/*
 * Singleton OverlayState for the open state, printing as "Open".
 */
package app.connection2;

public final class OpenState extends OverlayState {
    public static final OpenState INSTANCE = new OpenState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenState)) {
            return false;
        }
        OpenState openState = (OpenState) obj;
        // Any two OpenState objects compare equal, consistent with the fixed hashCode.
        return true;
    }

    @Override
    public final int hashCode() {
        return -673346888;
    }

    @Override
    public final String toString() {
        return "Open";
    }
}
