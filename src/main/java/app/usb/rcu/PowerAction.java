/*
 * Remote key printed as Power; every PowerAction equals every other and they hash the same, so
 * INSTANCE can stand for any of them.
 */
package app.usb.rcu;

public final class PowerAction extends RemoteKey {

    public static final PowerAction INSTANCE = new PowerAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof PowerAction;
    }

    @Override
    public int hashCode() {
        return 1_913_625_757;
    }

    @Override
    public String toString() {
        return "Power";
    }
}
