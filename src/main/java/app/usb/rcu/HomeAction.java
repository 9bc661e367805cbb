/*
 * Remote key printed as Home; INSTANCE is shared, and equality by type plus a constant hash keep
 * all instances interchangeable.
 */
package app.usb.rcu;

public final class HomeAction extends RemoteKey {

    public static final HomeAction INSTANCE = new HomeAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof HomeAction;
    }

    @Override
    public int hashCode() {
        return 1_724_059_207;
    }

    @Override
    public String toString() {
        return "Home";
    }
}
