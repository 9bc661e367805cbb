/*
 * Remote key printed as MissionControl and shared via INSTANCE; equals is true for any
 * MissionControlAction and hashCode is constant, so the two agree for all instances.
 */
package app.usb.rcu;

public final class MissionControlAction extends RemoteKey {

    public static final MissionControlAction INSTANCE = new MissionControlAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof MissionControlAction;
    }

    @Override
    public int hashCode() {
        return -1146987111;
    }

    @Override
    public String toString() {
        return "MissionControl";
    }
}
