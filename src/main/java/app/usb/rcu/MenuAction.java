/*
 * Field-free remote key printed as Menu; equality is by type alone and the hash is fixed, so every
 * copy acts as INSTANCE.
 */
package app.usb.rcu;

public final class MenuAction extends RemoteKey {

    public static final MenuAction INSTANCE = new MenuAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof MenuAction;
    }

    @Override
    public int hashCode() {
        return 1_724_198_599;
    }

    @Override
    public String toString() {
        return "Menu";
    }
}
