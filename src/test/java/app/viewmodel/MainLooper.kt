package app.viewmodel

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's tasks one by one (the host's windows' animations never let it idle) until [done], for 10 s at most. */
fun runMainUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(5) else shadowOf(Looper.getMainLooper()).runOneTask()
    }
}
