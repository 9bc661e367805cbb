package app.usb.rcu

import kotlinx.coroutines.flow.Flow

interface RemoteControlUnit {
    /**
     * Supplies the key event flow; RemoteKeyFlows reads it once, at construction.
     */
    val remoteControlUnitKeyEvents: Flow<RemoteControlUnitKeyEvent>
}
