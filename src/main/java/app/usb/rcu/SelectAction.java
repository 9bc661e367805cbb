/*
 * Remote key printed as Select; equals only checks that the other object is a SelectAction, which
 * the constant hashCode matches.
 */
package app.usb.rcu;

public final class SelectAction extends RemoteKey {

    public static final SelectAction INSTANCE = new SelectAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof SelectAction;
    }

    @Override
    public int hashCode() {
        return -730_819_484;
    }

    @Override
    public String toString() {
        return "Select";
    }
}
