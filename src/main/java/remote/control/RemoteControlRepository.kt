package remote.control

import app.usb.rcu.RemoteControlUnit
import app.usb.rcu.RemoteControlUnitKeyEvent
import event.bus.EventBus
import `in`.KeyEventData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class RemoteControlRepository(val source: EventBus, transferPolicy: TransferPolicy) :
    RemoteControlUnit {

    val keyEvents = source.eventFlow

    /**
     * Exposes the same flow as the bus.
     */
    @Suppress("UNCHECKED_CAST")
    override val remoteControlUnitKeyEvents
        get() = keyEvents as Flow<RemoteControlUnitKeyEvent>

    /**
     * The collection runs in GlobalScope, so it is not tied to this object's lifetime.
     */
    init {
        // decode the key codes of the transfer policy into the remote's keys, forwarded into the shared flow
        GlobalScope.launch {
            transferPolicy.keyEventsReadOnly
                .collect { data -> (data as KeyEventData).let { source.decode(it.keyCode, it.action) }?.let { keyEvents.emit(it) } }
        }
    }
}
