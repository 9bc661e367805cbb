package analytics

import events.createEvent
import events.toMap
import agent.model2.KeyEvent

/**
 * Analytics event reporter for Keys.
 */
internal class RcuKeyReporter(
    val analyticsLogger: AnalyticsSink,
) {
    /**
     * Reports button activity for analytics.
     */
    fun reportKeyEvent(keyEvent: KeyEvent) {
        val event = createEvent("RCUButtonActivity")
        // Only key event fields are added, so this event carries no outcome or agent attributes.
        keyEvent.toMap().forEach { (key, value) -> event.putString(key, value) }

        analyticsLogger.send(event)
    }
}
