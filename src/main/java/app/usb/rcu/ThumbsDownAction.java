/*
 * Remote key printed as ThumbsDown; it holds no state, so equality by type and one fixed hash code
 * treat all instances as the same key.
 */
package app.usb.rcu;

public final class ThumbsDownAction extends RemoteKey {

    public static final ThumbsDownAction INSTANCE = new ThumbsDownAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof ThumbsDownAction;
    }

    @Override
    public int hashCode() {
        return 1_159_239_431;
    }

    @Override
    public String toString() {
        return "ThumbsDown";
    }
}
