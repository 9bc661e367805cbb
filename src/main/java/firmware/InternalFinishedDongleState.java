/*
 * Singleton UpdateStatus for a finished dongle update. Any instance of the class compares equal to
 * any other, and every instance shares one constant hash, so equals and hashCode agree.
 */
package firmware;

public final class InternalFinishedDongleState extends UpdateStatus {
    public static final InternalFinishedDongleState instance = new InternalFinishedDongleState();

    public String toString() {
        return "InternalFinishedDongle";
    }

    public int hashCode() {
        return 1826717344;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InternalFinishedDongleState)) {
            return false;
        } else {
            InternalFinishedDongleState that = (InternalFinishedDongleState) other;
            return true;
        }
    }
}
