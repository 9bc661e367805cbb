/*
 * A singleton UpdateStatus that prints as LastUpdateStatusFailed. equals accepts any instance of
 * this class, and hashCode is a fixed constant, so equal objects always hash alike.
 */
package app.ota;

public final class LastUpdateFailedStatus extends UpdateStatus {

    public static final LastUpdateFailedStatus INSTANCE = new LastUpdateFailedStatus();

    public final boolean equals(Object obj) {
        if (LastUpdateFailedStatus.this == obj)
            return true;
        return obj instanceof LastUpdateFailedStatus;
    }

    public final int hashCode() {
        return -1720787642;
    }

    public final String toString() {
        return "LastUpdateStatusFailed";
    }
}
