package app.events

import app.usb.rcu.OverlayAction
import app.usb.rcu.RemoteControlUnitKeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import org.nortador.nemo.R

class RemoteKeyCollector(
    val remoteControlUnitKeyEvents: Flow<Any?>,
    val playSoundEffect: (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        collectKeyEvents(scope)
    }

    /**
     * Collects the remote control unit's key events and plays the overlay sound on each press of
     * the overlay key; other keys and actions play nothing.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun collectKeyEvents(scope: CoroutineScope) {
        (remoteControlUnitKeyEvents as Flow<RemoteControlUnitKeyEvent>)
            .filter { it.key == OverlayAction.INSTANCE && it.action == "PRESSED" }
            .collect { playSoundEffect(R.raw.overlay) }
    }
}
