/*
 * Remote key rendered as InputSwitch; it carries no fields, so equals compares only the type and
 * hashCode gives back a single fixed value.
 */
package app.usb.rcu;

public final class InputSwitchAction extends RemoteKey {

    public static final InputSwitchAction INSTANCE = new InputSwitchAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof InputSwitchAction;
    }

    @Override
    public int hashCode() {
        return -1_879_868_106;
    }

    @Override
    public String toString() {
        return "InputSwitch";
    }
}
