package clock

import `in`.KeyCodeMapping
import app.keyevent.KeySink
import app.usb.rcu.RemoteControlUnitKeyEvent

/** Hands a remote key that nothing in the app took on to the app in front, as the Android key it stands for. */
class ClockSource(private val keySink: KeySink) {
    suspend fun record(keyEvent: RemoteControlUnitKeyEvent) {
        val touchKey = KeyCodeMapping.map[keyEvent.key] ?: return
        keySink.logEvent(touchKey.navigationKey, 0, keyEvent.key.toString())
    }
}
