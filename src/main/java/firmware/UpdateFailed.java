/*
 * Singleton UpdateState for a failed update. Any instance of the class equals another, and the
 * hash is a fixed constant.
 */
package firmware;

public final class UpdateFailed implements UpdateState {
    public static final UpdateFailed instance = new UpdateFailed();

    public String toString() {
        return "UpdateFailed";
    }

    public int hashCode() {
        return -98539843;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateFailed)) {
            return false;
        }
        UpdateFailed that = (UpdateFailed) other;
        return true;
    }
}
