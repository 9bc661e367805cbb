/*
 * Idle watchdog: waits until app.ui.L has passed since s.lastActivity, then closes app.ui.I and
 * calls app.ui.H.
 */
package io.ktor.client.engine.cio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.time.ActivityMarker
import app.time.ActivityMarkers

class n_2(
    val s: o_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            while (true) {
                val lastActivity = s.lastActivity as ActivityMarker
                // lastActivity is read again on each pass, so new activity extends the wait. For
                // example, activity at 100, L 50 and now 120 give a 30 delay.
                val remaining = ActivityMarkers.at(lastActivity.time + app.ui.L).time - ActivityMarkers.at(null).time
                if (remaining <= 0L) {
                    break
                }
                delay(remaining)
            }
        } catch (e: Throwable) {
            // failures and cancellation end the wait like a timeout does
        }
        app.ui.I.close()
        app.ui.H.invoke()
    }
}
