/*
 * Remote key named Flame in toString and exposed as the shared INSTANCE; equality depends on
 * nothing but the type, which matches the fixed hash.
 */
package app.usb.rcu;

public final class FlameAction extends RemoteKey {

    public static final FlameAction INSTANCE = new FlameAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof FlameAction;
    }

    @Override
    public int hashCode() {
        return 1_904_280_267;
    }

    @Override
    public String toString() {
        return "Flame";
    }
}
