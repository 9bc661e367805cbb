/*
 * Stateless remote key printed as Overlay; INSTANCE is the shared value, and type-only equality
 * pairs with a fixed hash code.
 */
package app.usb.rcu;

public final class OverlayAction extends RemoteKey {

    public static final OverlayAction INSTANCE = new OverlayAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof OverlayAction;
    }

    @Override
    public int hashCode() {
        return 45_011_432;
    }

    @Override
    public String toString() {
        return "Overlay";
    }
}
