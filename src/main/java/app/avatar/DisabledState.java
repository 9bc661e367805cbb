/*
 * Represents the disabled full-screen mode as a shared INSTANCE whose equality, hash code and text
 * form depend only on its type.
 */
package app.avatar;

import app.avatar.FullScreenMode;

/**
 * State object representing the "disabled" state.
 */
public final class DisabledState extends FullScreenMode {

    public static final DisabledState INSTANCE = new DisabledState();

    @Override
    public final boolean equals(Object type) {
        if (this == type) {
            return true;
        } else {
            // Any DisabledState counts as equal, not just INSTANCE, since the implicit constructor
            // can make others.
            if (type instanceof DisabledState) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Fixed, so all equal DisabledState objects hash alike.
        return -2037163696;
    }

    @Override
    public final String toString() {
        return "Disabled";
    }
}
