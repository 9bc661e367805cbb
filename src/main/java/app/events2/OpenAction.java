/*
 * Player command without flags, shared through INSTANCE; any OpenAction equals any other, so the
 * constant hashCode keeps equal objects hashing alike.
 */
package app.events2;

/**
 * Open command.
 */
public final class OpenAction implements PlayerAction {
    public static final OpenAction INSTANCE = new OpenAction();

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OpenAction)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return 600971832;
    }

    @Override
    public final String toString() {
        return "Open";
    }
}
