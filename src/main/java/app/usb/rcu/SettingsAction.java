/*
 * Shared remote key printed as Settings; all SettingsAction objects compare equal and report the
 * same fixed hash, as they carry no data.
 */
package app.usb.rcu;

public final class SettingsAction extends RemoteKey {

    public static final SettingsAction INSTANCE = new SettingsAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof SettingsAction;
    }

    @Override
    public int hashCode() {
        return -1_994_792_565;
    }

    @Override
    public String toString() {
        return "Settings";
    }
}
