/*
 * Shared KeyActionKind printed as None; unlike the key classes it does not extend RemoteKey, and
 * any NoneAction equals it, with one fixed hash.
 */
package app.usb.rcu;

public final class NoneAction implements KeyActionKind {

    public static final NoneAction INSTANCE = new NoneAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof NoneAction;
    }

    @Override
    public int hashCode() {
        return -2_044_162_482;
    }

    @Override
    public String toString() {
        return "None";
    }
}
