/*
 * Singleton UpdateState for no update being available. It is the initial value of
 * UpdateStateHolder's flow, and any instance of the class compares equal.
 */
package firmware;

public final class NoUpdateAvailable implements UpdateState {
    public static final NoUpdateAvailable instance = new NoUpdateAvailable();

    public String toString() {
        return "NoUpdateAvailable";
    }

    public int hashCode() {
        return 923798024;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoUpdateAvailable)) {
            return false;
        }
        NoUpdateAvailable that = (NoUpdateAvailable) other;
        return true;
    }
}
