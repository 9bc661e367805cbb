/*
 * Remote key shown as Back; INSTANCE is the shared copy, any BackAction is equal to it, and all of
 * them hash alike.
 */
package app.usb.rcu;

public final class BackAction extends RemoteKey {

    public static final BackAction INSTANCE = new BackAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof BackAction;
    }

    @Override
    public int hashCode() {
        return 1_723_866_703;
    }

    @Override
    public String toString() {
        return "Back";
    }
}
