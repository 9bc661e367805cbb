/*
 * Singleton UpdateStatus for a started internal update. It is also the first value of
 * FirmwareStates.internalState. Equality is by class, with a matching constant hash.
 */
package firmware;

public final class InternalStartedState extends UpdateStatus {
    public static final InternalStartedState instance = new InternalStartedState();

    public String toString() {
        return "InternalStarted";
    }

    public int hashCode() {
        return -1148509680;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InternalStartedState)) {
            return false;
        } else {
            InternalStartedState that = (InternalStartedState) other;
            return true;
        }
    }
}
