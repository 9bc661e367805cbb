package `in`

import android.view.KeyEvent
import app.usb.rcu.BackAction
import app.usb.rcu.DownAction
import app.usb.rcu.LeftAction
import app.usb.rcu.RemoteKey
import app.usb.rcu.RightAction
import app.usb.rcu.UpAction
import input.KeyDirection

/** A remote key the foreground agent can take: its KEY_EVENT key code, and the Android key it stands for. */
class TouchKey(val keyCode: KeyDirection, val navigationKey: Int)

/** The remote's keys that go on to the foreground agent (or to the app in front) rather than to an action of their own. */
object KeyCodeMapping {
    val map: Map<RemoteKey, TouchKey> = mapOf(
        UpAction.INSTANCE to TouchKey(KeyDirection.UP, KeyEvent.KEYCODE_DPAD_UP),
        DownAction.INSTANCE to TouchKey(KeyDirection.DOWN, KeyEvent.KEYCODE_DPAD_DOWN),
        LeftAction.INSTANCE to TouchKey(KeyDirection.LEFT, KeyEvent.KEYCODE_DPAD_LEFT),
        RightAction.INSTANCE to TouchKey(KeyDirection.RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT),
        BackAction.INSTANCE to TouchKey(KeyDirection.BACK, KeyEvent.KEYCODE_BACK),
    )
}
