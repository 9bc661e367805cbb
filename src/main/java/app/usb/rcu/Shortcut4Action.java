/*
 * Remote key printed as Shortcut4; any Shortcut4Action equals INSTANCE, no other shortcut key
 * does, and the hash never changes.
 */
package app.usb.rcu;

public final class Shortcut4Action extends RemoteKey {

    public static final Shortcut4Action INSTANCE = new Shortcut4Action();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Shortcut4Action;
    }

    @Override
    public int hashCode() {
        return -965528506;
    }

    @Override
    public String toString() {
        return "Shortcut4";
    }
}
