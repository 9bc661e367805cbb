package app.reminder

import kotlinx.coroutines.flow.MutableSharedFlow
import org.slf4j.LoggerFactory

/** A reminder to show: its text, its id, and a page to offer, if any. */
data class ReminderRequest(val text: String, val id: String, val url: String?)

/** Reminders the cloud asked to show, for the overlay to collect. */
class EventStream {
    val logger = LoggerFactory.getLogger(EventStream::class.java)
    val events = MutableSharedFlow<ReminderRequest>()
}
