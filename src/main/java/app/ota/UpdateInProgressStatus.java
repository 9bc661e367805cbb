/*
 * A singleton UpdateStatus that prints as UpdateInProgress. equals treats every instance of this
 * class as equal, and hashCode returns a single constant that matches that rule.
 */
package app.ota;

public final class UpdateInProgressStatus extends UpdateStatus {

    public static final UpdateInProgressStatus INSTANCE = new UpdateInProgressStatus();

    public final boolean equals(Object obj) {
        if (UpdateInProgressStatus.this == obj)
            return true;
        return obj instanceof UpdateInProgressStatus;
    }

    public final int hashCode() {
        return 731773939;
    }

    public final String toString() {
        return "UpdateInProgress";
    }
}
