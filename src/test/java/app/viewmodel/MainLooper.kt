package app.viewmodel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper's tasks one by one (the host's windows' animations never let it idle) until [done], for 10 s at most;
 * with [drawn], every window is drawn after each task, as a screen draws its frames (MotionLayout moves as it draws).
 */
fun runMainUntil(drawn: Boolean = false, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    while (!done() && System.currentTimeMillis() < deadline) {
        if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(5) else shadowOf(Looper.getMainLooper()).runOneTask()
        if (drawn) WindowManagerGlobal.getInstance().run { viewRootNames.map(::getRootView) }.forEach { it.draw(canvas) }
    }
}

/** Shown with a size inside [window], the root view of its window. */
fun View.laidOutIn(window: View) = IntArray(2).also(::getLocationInWindow).let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
    .let { isShown && !it.isEmpty && Rect(0, 0, window.width, window.height).contains(it) }

/** Laid out inside [window] as [laidOutIn] says, and, for a text, as wide as its words. */
fun View.shownWholeIn(window: View) = laidOutIn(window) && (this !is TextView || width >= paint.measureText(text.toString()))
