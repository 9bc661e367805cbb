/*
 * Remote key printed as Shortcut2 and shared as INSTANCE; only Shortcut2Action objects are equal
 * to it, all with one constant hash.
 */
package app.usb.rcu;

public final class Shortcut2Action extends RemoteKey {

    public static final Shortcut2Action INSTANCE = new Shortcut2Action();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Shortcut2Action;
    }

    @Override
    public int hashCode() {
        return -965528508;
    }

    @Override
    public String toString() {
        return "Shortcut2";
    }
}
