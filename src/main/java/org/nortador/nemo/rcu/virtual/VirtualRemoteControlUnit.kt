package org.nortador.nemo.rcu.virtual

import app.usb.rcu.RemoteControlUnit
import app.usb.rcu.RemoteControlUnitKeyEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge

/**
 * The app's remote with the virtual remote's keys: the key events of [remote] and those simulated here (OnVirtualKeyEvent)
 * come on one flow, so both reach the remote's key handlers. A simulated event nothing collects yet is dropped.
 */
class VirtualRemoteControlUnit(remote: RemoteControlUnit) : VirtualRemoteControlUnitKeyEventProvider {
    private val simulated = MutableSharedFlow<RemoteControlUnitKeyEvent>(extraBufferCapacity = 16)

    override val remoteControlUnitKeyEvents = merge(remote.remoteControlUnitKeyEvents, simulated)

    override fun simulateEvent(keyEvent: RemoteControlUnitKeyEvent) {
        simulated.tryEmit(keyEvent)
    }
}
