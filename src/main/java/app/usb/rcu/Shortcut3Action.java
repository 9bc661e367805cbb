/*
 * Remote key printed as Shortcut3; equals rejects the other shortcut classes because it tests for
 * Shortcut3Action, and hashCode is a fixed value.
 */
package app.usb.rcu;

public final class Shortcut3Action extends RemoteKey {

    public static final Shortcut3Action INSTANCE = new Shortcut3Action();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Shortcut3Action;
    }

    @Override
    public int hashCode() {
        return -965528507;
    }

    @Override
    public String toString() {
        return "Shortcut3";
    }
}
