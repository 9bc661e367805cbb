/*
 * Singleton ViewFactory for the connecting state, with value-style equality.
 */
package app.connection2;

public final class ConnectingState extends ViewFactory {
    public static final ConnectingState INSTANCE = new ConnectingState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectingState)) {
            return false;
        }
        ConnectingState connectingState = (ConnectingState) obj;
        // Every ConnectingState is equal to every other, which matches the single INSTANCE and the
        // constant hashCode.
        return true;
    }

    @Override
    public final int hashCode() {
        return -1547050694;
    }

    @Override
    public final String toString() {
        return "Connecting";
    }
}
