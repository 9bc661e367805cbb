/*
 * Reads the key event flow from rcu and the device state flow from usb once, at construction; usb
 * must be a UsbRemoteControlRepository or the cast throws.
 */
package app.usb.rcu;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class RemoteKeyFlows implements AuthStore {
    public final Flow keyEvents;
    public final StateFlow stateFlow;

    public RemoteKeyFlows(final RemoteControlUnit rcu, final UsbConfig usb) {
        keyEvents = rcu.getRemoteControlUnitKeyEvents();
        stateFlow = ((UsbRemoteControlRepository) usb).getDeviceStateFlow();
    }

    @Override
    public StateFlow getStateFlow() {
        return stateFlow;
    }
}
