/*
 * Singleton UpdateStatus for an internal update in progress. It equals any other instance of its
 * class, and its hash is one fixed value consistent with that rule.
 */
package firmware;

public final class InternalInProgressState extends UpdateStatus {
    public static final InternalInProgressState instance = new InternalInProgressState();

    public String toString() {
        return "InternalInProgress";
    }

    public int hashCode() {
        return -1321222525;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InternalInProgressState)) {
            return false;
        } else {
            InternalInProgressState that = (InternalInProgressState) other;
            return true;
        }
    }
}
