/*
 * Passes each remote control key event to the virtual provider's simulateEvent. Callers invoke an
 * instance like a function.
 */
package org.nortador.nemo.rcu.virtual

import app.usb.rcu.RemoteControlUnitKeyEvent

class OnVirtualKeyEvent(
    private val virtualRemoteControlUnitKeyEventProvider: VirtualRemoteControlUnitKeyEventProvider
) {
    operator fun invoke(event: RemoteControlUnitKeyEvent) {
        virtualRemoteControlUnitKeyEventProvider.simulateEvent(event)
    }
}
