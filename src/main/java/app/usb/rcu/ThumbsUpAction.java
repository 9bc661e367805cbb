/*
 * Remote key printed as ThumbsUp; INSTANCE is shared, equals looks only at the type, and hashCode
 * is one constant.
 */
package app.usb.rcu;

public final class ThumbsUpAction extends RemoteKey {

    public static final ThumbsUpAction INSTANCE = new ThumbsUpAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof ThumbsUpAction;
    }

    @Override
    public int hashCode() {
        return -1_862_478_272;
    }

    @Override
    public String toString() {
        return "ThumbsUp";
    }
}
