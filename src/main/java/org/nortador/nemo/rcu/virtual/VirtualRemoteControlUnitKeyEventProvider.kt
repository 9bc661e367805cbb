/*
 * Describes a remote control unit that exposes a flow of key events and also accepts events pushed
 * in through simulateEvent.
 */
package org.nortador.nemo.rcu.virtual

import app.usb.rcu.RemoteControlUnitKeyEvent
import app.usb.rcu.RemoteControlUnit
import kotlinx.coroutines.flow.Flow

interface VirtualRemoteControlUnitKeyEventProvider: RemoteControlUnit {
    override val remoteControlUnitKeyEvents: Flow<RemoteControlUnitKeyEvent>

    fun simulateEvent(keyEvent: RemoteControlUnitKeyEvent)
}
