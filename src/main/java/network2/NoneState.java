/*
 * Stateless singleton for the "None" key event state.
 */
package network2;

public final class NoneState implements RcuKeyEventHandler {
    public static final NoneState instance = new NoneState();

    @Override
    public final boolean equals(Object other) {
        // All NoneState objects compare equal, matching the single constant hashCode below.
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoneState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1778311620;
    }

    @Override
    public final String toString() {
        return "None";
    }
}
