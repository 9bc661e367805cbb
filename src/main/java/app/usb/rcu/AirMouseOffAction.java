/*
 * Singleton remote key printed as AirMouseOff; equality checks only the type, so any
 * AirMouseOffAction equals INSTANCE, and each one returns the same fixed hash.
 */
package app.usb.rcu;

public final class AirMouseOffAction extends RemoteKey {

    public static final AirMouseOffAction INSTANCE = new AirMouseOffAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof AirMouseOffAction;
    }

    @Override
    public int hashCode() {
        return 1_107_521_420;
    }

    @Override
    public String toString() {
        return "AirMouseOff";
    }
}
