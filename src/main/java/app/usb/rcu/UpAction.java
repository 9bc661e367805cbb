/*
 * Remote key printed as Up, with a shared INSTANCE; equality by type and a constant hash make all
 * UpAction objects interchangeable.
 */
package app.usb.rcu;

public final class UpAction extends RemoteKey {

    public static final UpAction INSTANCE = new UpAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof UpAction;
    }

    @Override
    public int hashCode() {
        return -409_378_301;
    }

    @Override
    public String toString() {
        return "Up";
    }
}
