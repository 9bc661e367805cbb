/*
 * Models the events a logback publisher sends as a sealed, serializable hierarchy with two kinds,
 * plain log entries and BI metrics. Each kind checks its own validity and renders itself as
 * CloudWatch Logs InputLogEvent objects. Log keeps its message as the event text, but swaps in a
 * small JSON marker when the entry measures 256 or more by kByteSize. If even that result is too
 * large, it splits the text into chunks. BIMetric serializes its fields into one JSON object and
 * always yields a single event.
 */
package org.nortador.nemo.logback.publishers.model

import app.access.JsonConverter
import aws.sdk.kotlin.services.cloudwatchlogs.model.InputLogEvent
import ch.qos.logback.classic.Level
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonObject
import org.nortador.nemo.logback.kByteSize

@Serializable
sealed class Event {

    /**
     * Each subtype decides what counts as sendable: Log needs a non-whitespace message, and
     * BIMetric needs four non-blank identifiers.
     */
    abstract fun isValidEvent(): Boolean

    abstract val timestamp: Long
    abstract val message: String

    /**
     * Returns a list because one event may become several CloudWatch entries; only Log can return
     * more than one.
     */
    abstract fun toInputLogEvent(): List<InputLogEvent>

    @Serializable
    data class Log(
        val id: String,
        override val timestamp: Long,
        override val message: String
    ) : Event() {
        // True only when the message holds at least one non-whitespace character, so "" and "   "
        // both fail.
        override fun isValidEvent(): Boolean = message.isNotEmpty() && !message.isBlank()

        // Entries of 262144 or more are truncated and, if still too large, split into chunks.
        override fun toInputLogEvent(): List<InputLogEvent> {
            val logEvent = InputLogEvent {
                    timestamp = this@Log.timestamp
                    // The size test here is on the whole Log, not only its message. At 256 or
                    // above, the text is replaced by the truncate() marker, so the original
                    // content is dropped rather than shortened.
                    message = if (this@Log.kByteSize() < 256.0) this@Log.message else truncate()
                }

            // Measures the built event again, since the marker text itself is checked too; an
            // event under 256 goes out alone.
            return if (logEvent.kByteSize() < 256.0) {
                listOf(logEvent)
            } else {
                chunkLogInMaxSizeBatches(logEvent)
            }
        }

        private fun chunkLogInMaxSizeBatches(logEvent: InputLogEvent): List<InputLogEvent> {
            // Repeats the size test, so this method also returns a single event when it is given a
            // small one.
            return if (logEvent.kByteSize() < 256.0) {
                listOf(logEvent)
            } else {
                // chunked counts characters, not bytes: a 600000-character message gives pieces of
                // 262144, 262144 and 75712 characters.
                logEvent.message!!.chunked(262144).map {
                    InputLogEvent { message = it }
                }
            }
        }

        // Builds the replacement text as a JSON object that keeps id and timestamp, sets level to
        // Level.ERROR's name and sets message to an object holding truncated = true.
        fun truncate(): String {
            val json = buildJsonObject {
                put("id", JsonConverter.toJsonElement(id))
                put("timestamp", JsonConverter.toJsonElement(timestamp))
                put("level", JsonConverter.toJsonElement(Level.ERROR.toString()))
                putJsonObject("message") {
                    put("truncated", JsonConverter.toJsonElement(true))
                }
            }
            return json.toString()
        }
    }

    @Serializable
    data class BIMetric(
        val eventTypeId: String,
        val destination: String,
        val producerId: String,
        val uuid: String,
        val userId: String,
        val userSubId: String,
        val platform: String,
        val appVersion: String,
        val deviceId: String,
        val panelType: String,
        val panelModel: String,
        val targetAction: String? = null,
        val targetIntent: String? = null,
        val ftuePageId: String? = null,
        val kind: String? = null,
        val title: String? = null,
        val params: String? = null,
        val action: String? = null,
        val buttonId: String? = null,
        val finalTranscript: String? = null,
        val modalityType: String? = null,
        val operation: String? = null,
        val outcomeType: String? = null,
        val requestId: String? = null,
        val intentParams: String? = null,
        val agentName: String? = null,
        val agentVersion: String? = null,
        override val timestamp: Long,
        override val message: String,
    ) : Event() {
        /**
         * Only these four fields must be non-blank; the user, device and panel fields may be blank
         * and still pass.
         */
        override fun isValidEvent(): Boolean {
            return !eventTypeId.isBlank()
                    && !destination.isBlank()
                    && !uuid.isBlank()
                    && !producerId.isBlank()
        }

        override fun toInputLogEvent(): List<InputLogEvent> {
            // The eleven non-null strings and the timestamp are always written. Each nullable
            // field gets a key only when it is non-null, so absent values are omitted rather than
            // written as null. The inherited message is not among the keys.
            val json = buildJsonObject {
                put("timestamp", JsonConverter.toJsonElement(timestamp))
                put("eventTypeId", JsonConverter.toJsonElement(eventTypeId))
                put("destination", JsonConverter.toJsonElement(destination))
                put("producerId", JsonConverter.toJsonElement(producerId))
                put("uuid", JsonConverter.toJsonElement(uuid))
                put("userId", JsonConverter.toJsonElement(userId))
                put("userSubId", JsonConverter.toJsonElement(userSubId))
                put("platform", JsonConverter.toJsonElement(platform))
                put("appVersion", JsonConverter.toJsonElement(appVersion))
                put("deviceId", JsonConverter.toJsonElement(deviceId))
                put("panelType", JsonConverter.toJsonElement(panelType))
                put("panelModel", JsonConverter.toJsonElement(panelModel))
                targetAction?.let { put("targetAction", JsonConverter.toJsonElement(it)) }
                targetIntent?.let { put("targetIntent", JsonConverter.toJsonElement(it)) }
                ftuePageId?.let { put("ftuePageId", JsonConverter.toJsonElement(it)) }
                kind?.let { put("kind", JsonConverter.toJsonElement(it)) }
                title?.let { put("title", JsonConverter.toJsonElement(it)) }
                params?.let { put("params", JsonConverter.toJsonElement(it)) }
                action?.let { put("action", JsonConverter.toJsonElement(it)) }
                buttonId?.let { put("buttonId", JsonConverter.toJsonElement(it)) }
                finalTranscript?.let { put("finalTranscript", JsonConverter.toJsonElement(it)) }

                modalityType?.let { put("modalityType", JsonConverter.toJsonElement(it)) }
                operation?.let { put("operation", JsonConverter.toJsonElement(it)) }
                outcomeType?.let { put("outcomeType", JsonConverter.toJsonElement(it)) }

                requestId?.let {
                    put("requestId", JsonConverter.toJsonElement(it))
                }

                intentParams?.let {
                    put("intentParams", JsonConverter.toJsonElement(it))
                }

                agentName?.let {
                    put("agentName", JsonConverter.toJsonElement(it))
                }
                agentVersion?.let {
                    put("agentVersion", JsonConverter.toJsonElement(it))
                }
            }

            // Unlike Log, no size check is made, so the result always holds exactly one event
            // carrying this metric's timestamp.
            return listOf(
                InputLogEvent {
                    timestamp = this@BIMetric.timestamp
                    message = json.toString()
                }
            )
        }
    }
}
