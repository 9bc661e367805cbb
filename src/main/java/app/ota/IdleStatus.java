/*
 * A singleton status that prints as Idle. Every IdleStatus instance compares equal and shares one
 * constant hash code, which keeps equals and hashCode consistent.
 */
package app.ota;

public final class IdleStatus extends UpdateStatus {

    public static final IdleStatus INSTANCE = new IdleStatus();

    public final boolean equals(Object obj) {
        if (IdleStatus.this == obj)
            return true;
        return obj instanceof IdleStatus;
    }

    public final int hashCode() {
        return -1577872468;
    }

    public final String toString() {
        return "Idle";
    }
}
