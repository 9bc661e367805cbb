/*
 * Remote key whose toString is Microphone; because it has no state, equals just tests the type and
 * hashCode returns one constant for every instance.
 */
package app.usb.rcu;

public final class MicrophoneAction extends RemoteKey {

    public static final MicrophoneAction INSTANCE = new MicrophoneAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof MicrophoneAction;
    }

    @Override
    public int hashCode() {
        return -65403758;
    }

    @Override
    public String toString() {
        return "Microphone";
    }
}
