/*
 * Singleton UpdateState for a finished update. Equality is by class alone, with a constant hash.
 */
package firmware;

public final class UpdateFinished implements UpdateState {
    public static final UpdateFinished instance = new UpdateFinished();

    public String toString() {
        return "UpdateFinished";
    }

    public int hashCode() {
        return -1556614414;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateFinished)) {
            return false;
        }
        UpdateFinished that = (UpdateFinished) other;
        return true;
    }
}
