/*
 * Remote key with text Down; all DownAction objects are equal and share one constant hash, so
 * INSTANCE stands for them all.
 */
package app.usb.rcu;

public final class DownAction extends RemoteKey {

    public static final DownAction INSTANCE = new DownAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof DownAction;
    }

    @Override
    public int hashCode() {
        return 1_723_940_362;
    }

    @Override
    public String toString() {
        return "Down";
    }
}
