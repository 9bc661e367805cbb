package analytics

import app.analytics.EventAttributes

/** Takes one analytics event for delivery. */
interface AnalyticsSink {
    fun send(event: EventAttributes)
}
