/*
 * Remote key printed as Left, with one shared INSTANCE; any LeftAction equals it and returns the
 * same constant hash.
 */
package app.usb.rcu;

public final class LeftAction extends RemoteKey {

    public static final LeftAction INSTANCE = new LeftAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof LeftAction;
    }

    @Override
    public int hashCode() {
        return 1_724_168_559;
    }

    @Override
    public String toString() {
        return "Left";
    }
}
