/*
 * Remote key printed as Right, with a shared INSTANCE; having no fields, it compares by type and
 * hashes to one constant.
 */
package app.usb.rcu;

public final class RightAction extends RemoteKey {

    public static final RightAction INSTANCE = new RightAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof RightAction;
    }

    @Override
    public int hashCode() {
        return 1_915_278_772;
    }

    @Override
    public String toString() {
        return "Right";
    }
}
