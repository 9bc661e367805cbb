/*
 * A singleton UpdateStatus that prints as UpdateFinishedStatus. Any instance of this class is
 * equal to any other, and all of them return one constant hash code.
 */
package app.ota;

public final class UpdateFinishedStatus extends UpdateStatus {

    public static final UpdateFinishedStatus INSTANCE = new UpdateFinishedStatus();

    public final boolean equals(Object obj) {
        if (UpdateFinishedStatus.this == obj)
            return true;
        return obj instanceof UpdateFinishedStatus;
    }

    public final int hashCode() {
        return 64812037;
    }

    public final String toString() {
        return "UpdateFinishedStatus";
    }
}
