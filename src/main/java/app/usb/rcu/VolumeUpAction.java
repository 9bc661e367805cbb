/*
 * Remote key printed as VolumeUp; INSTANCE is shared, and since any VolumeUpAction is equal to it,
 * all of them hash to one constant.
 */
package app.usb.rcu;

public final class VolumeUpAction extends RemoteKey {

    public static final VolumeUpAction INSTANCE = new VolumeUpAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof VolumeUpAction;
    }

    @Override
    public int hashCode() {
        return -1_004_226_371;
    }

    @Override
    public String toString() {
        return "VolumeUp";
    }
}
