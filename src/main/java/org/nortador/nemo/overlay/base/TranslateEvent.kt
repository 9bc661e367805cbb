package org.nortador.nemo.overlay.base

import android.view.MotionEvent
import android.view.View

/**
 * Moves [event] from [source]'s coordinates into [target]'s, by their positions on screen.
 */
internal fun translateEvent(event: MotionEvent, source: View, target: View) {
    val from = IntArray(2)
    val to = IntArray(2)
    source.getLocationOnScreen(from)
    target.getLocationOnScreen(to)
    event.offsetLocation((from[0] - to[0]).toFloat(), (from[1] - to[1]).toFloat())
}
