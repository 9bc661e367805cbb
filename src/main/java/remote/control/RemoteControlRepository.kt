package remote.control

import app.usb.rcu.RemoteControlUnit
import app.usb.rcu.RemoteKeyEventSource
import event.bus.EventBus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RemoteControlRepository(val source: EventBus, transferPolicy: TransferPolicy) :
    RemoteControlUnit {

    val keyEvents = source.eventFlow

    /**
     * Exposes the same flow as the bus.
     */
    override val remoteControlUnitKeyEvents
        get() = keyEvents

    /**
     * Requires transferPolicy to implement RemoteKeyEventSource. The collection runs in
     * GlobalScope, so it is not tied to this object's lifetime.
     */
    init {
        // forward the key events of the transfer policy into the shared flow
        GlobalScope.launch {
            (transferPolicy as RemoteKeyEventSource).keyEventsReadOnly
                .collect { keyEvents.emit(it) }
        }
    }
}
