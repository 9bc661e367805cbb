/*
 * Remote key printed as Shortcut1; equality tests only for Shortcut1Action, so it never equals
 * another shortcut key, and its hash is fixed.
 */
package app.usb.rcu;

public final class Shortcut1Action extends RemoteKey {

    public static final Shortcut1Action INSTANCE = new Shortcut1Action();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Shortcut1Action;
    }

    @Override
    public int hashCode() {
        return -965528509;
    }

    @Override
    public String toString() {
        return "Shortcut1";
    }
}
