/*
 * Singleton UpdateStatus for a finished RCU update. Equality is by class alone, and the constant
 * hash matches that, so any two instances are interchangeable in sets and maps.
 */
package firmware;

public final class InternalFinishedRcuState extends UpdateStatus {
    public static final InternalFinishedRcuState instance = new InternalFinishedRcuState();

    public String toString() {
        return "InternalFinishedRcu";
    }

    public int hashCode() {
        return -2142579551;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InternalFinishedRcuState)) {
            return false;
        } else {
            InternalFinishedRcuState that = (InternalFinishedRcuState) other;
            return true;
        }
    }
}
