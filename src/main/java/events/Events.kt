package events

import app.analytics.EventAttributes
import java.util.UUID

/** A new event of type [name] with its own uuid and the current time. */
fun createEventAttributes(name: String): EventAttributes = EventAttributes().apply {
    putString("eventTypeId", name)
    putString("uuid", UUID.randomUUID().toString())
    putLong(System.currentTimeMillis(), "timestamp")
}

fun createEvent(name: String, requestId: String? = null): EventAttributes =
    createEventAttributes(name).apply { requestId?.let { putString("requestId", it) } }
