/*
 * Remote key printed as VolumeDown; equals checks nothing but the type and hashCode returns the
 * same value every time, so instances are equal as set keys.
 */
package app.usb.rcu;

public final class VolumeDownAction extends RemoteKey {

    public static final VolumeDownAction INSTANCE = new VolumeDownAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof VolumeDownAction;
    }

    @Override
    public int hashCode() {
        return 1_305_595_460;
    }

    @Override
    public String toString() {
        return "VolumeDown";
    }
}
