/*
 * Remote key printed as AirMouseOn, shared through INSTANCE; equals matches on type alone and
 * hashCode is a fixed constant, which keeps the two consistent.
 */
package app.usb.rcu;

public final class AirMouseOnAction extends RemoteKey {

    public static final AirMouseOnAction INSTANCE = new AirMouseOnAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof AirMouseOnAction;
    }

    @Override
    public int hashCode() {
        return -102_820_830;
    }

    @Override
    public String toString() {
        return "AirMouseOn";
    }
}
