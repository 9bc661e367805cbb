/*
 * Delivers analytics events off the caller's thread: each send launches a coroutine on the IO
 * dispatcher under a supervisor job, so a failing send is logged by the exception handler without
 * cancelling later sends. Each event gets the shared context entries, then the producer id, then
 * the tracker callbacks, and is then converted to JSON and passed to the tracker's sender, which
 * by default only logs it at debug level.
 */
package analytics

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.network.NetworkStateTracker
import session.SessionContext
import app.analytics.EventAttributes
import transport.JsonSender

internal class CoreAnalyticsSink(
    producerId: String = "CoreSdk",
    private val context: AnalyticsContext = AnalyticsContext(),
    logger: Logger = LoggerFactory.getLogger(AnalyticsSink::class.java.simpleName),
    private val scope: CoroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, throwable -> logger.error(throwable.message, throwable) }
    ),
    private val tracker: NetworkStateTracker = NetworkStateTracker(
        producerId,
        SessionContext(),
        JsonSender { json -> logger.debug(json.toString()) }
    ),
) : AnalyticsSink {
    override fun send(event: EventAttributes) {
        // The context is read when the coroutine runs, not when send is called; null values and
        // values of types not matched below are not added.
        scope.launch {
            // Adds the shared analytics context to every event
            context.context.value.forEach { (key, value) ->
                when (value) {
                    is String -> event.putString(key, value)
                    is Int -> event.putInt(key, value)
                    is Boolean -> event.putBoolean(key, value)
                    is Long -> event.putLong(value, key)
                    is EventAttributes -> event.putEvent(key, value)
                    is List<*> -> event.putEventList(key, value as List<EventAttributes>)
                }
            }
            event.putString("producerId", tracker.producerId)
            tracker.callbacks.forEach { (key, value) ->
                event.putString(key, value)
            }
            tracker.sender.onSend(tracker.toJsonObject(event))
        }
    }
}
