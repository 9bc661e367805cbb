/*
 * Shared remote key printed as Freeze; equals accepts any FreezeAction and hashCode never varies,
 * so instances are interchangeable in collections.
 */
package app.usb.rcu;

public final class FreezeAction extends RemoteKey {

    public static final FreezeAction INSTANCE = new FreezeAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof FreezeAction;
    }

    @Override
    public int hashCode() {
        return -1_091_200_513;
    }

    @Override
    public String toString() {
        return "Freeze";
    }
}
