/*
 * Converts one Android KeyEvent to KeyEventData, with action 1 for ACTION_DOWN and 0 for anything
 * else, and emits it into the owner's keyEvents.
 */
package app.usb.rcu

import android.view.KeyEvent
import `in`.KeyEventData

class KeyEventEmitter(
    private val owner: RemoteKeyEventSource,
    private val event: KeyEvent
) {

    suspend fun emit() = owner.keyEvents.emit(
        KeyEventData(
            action = if (event.action == KeyEvent.ACTION_DOWN) 1 else 0,
            keyCode = event.keyCode
        )
    )

}
