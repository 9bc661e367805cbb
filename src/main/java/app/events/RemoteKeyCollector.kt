package app.events

import app.connection.ActionRelay
import app.usb.rcu.RemoteKeyEventFlow
import app.viewmodel.IndexedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class RemoteKeyCollector(
    val remoteControlUnitKeyEvents: Flow<Any?>,
    val playSoundEffect: (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        collectKeyEvents(scope)
    }

    /**
     * Collects the remote control unit's key events and hands each one to the relay.
     */
    suspend fun collectKeyEvents(scope: CoroutineScope) {
        // The flow and the relay are both built with index 16; keep the two values equal if either
        // changes.
        IndexedFlow(RemoteKeyEventFlow(remoteControlUnitKeyEvents), 16).collect(ActionRelay(this, 16))
    }
}
