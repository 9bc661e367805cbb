/*
 * Remote key printed as Unknown; as an ordinary RemoteKey it compares by type alone and returns a
 * fixed hash, like the other keys.
 */
package app.usb.rcu;

public final class UnknownAction extends RemoteKey {

    public static final UnknownAction INSTANCE = new UnknownAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof UnknownAction;
    }

    @Override
    public int hashCode() {
        return 851_458_530;
    }

    @Override
    public String toString() {
        return "Unknown";
    }

}
