/*
 * Remote key printed as DisableTouch; because equals tests the type and hashCode returns one
 * constant, every instance counts as the same map or set key.
 */
package app.usb.rcu;

public final class DisableTouchAction extends RemoteKey {

    public static final DisableTouchAction INSTANCE = new DisableTouchAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof DisableTouchAction;
    }

    @Override
    public int hashCode() {
        return 1_674_940_063;
    }

    @Override
    public String toString() {
        return "DisableTouch";
    }
}
