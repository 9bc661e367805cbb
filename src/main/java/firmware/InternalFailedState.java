/*
 * Singleton UpdateStatus for a failed internal update. Equality accepts any InternalFailedState,
 * and the hash is a fixed constant, which keeps equals and hashCode consistent.
 */
package firmware;

public final class InternalFailedState extends UpdateStatus {

    public static final InternalFailedState instance = new InternalFailedState();

    public String toString() {
        return "InternalFailed";
    }

    public int hashCode() {
        return -1950563122;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InternalFailedState)) {
            return false;
        } else {
            InternalFailedState that = (InternalFailedState) other;
            return true;
        }
    }
}
