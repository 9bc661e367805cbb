/*
 * Singleton UpdateState for an available update. Any instance of the class compares equal, and the
 * hash is a fixed constant to match.
 */
package firmware;

public final class UpdateAvailable implements UpdateState {
    public static final UpdateAvailable instance = new UpdateAvailable();

    public String toString() {
        return "UpdateAvailable";
    }

    public int hashCode() {
        return 1959307337;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateAvailable)) {
            return false;
        }
        UpdateAvailable that = (UpdateAvailable) other;
        return true;
    }
}
