/*
 * Singleton UpdateState for an update in progress. Any two instances compare equal, and they share
 * a fixed hash.
 */
package firmware;

public final class UpdateInProgress implements UpdateState {
    public static final UpdateInProgress instance = new UpdateInProgress();

    public String toString() {
        return "UpdateInProgress";
    }

    public int hashCode() {
        return 538104050;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateInProgress)) {
            return false;
        }
        UpdateInProgress that = (UpdateInProgress) other;
        return true;
    }
}
