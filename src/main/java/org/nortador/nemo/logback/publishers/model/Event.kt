package org.nortador.nemo.logback.publishers.model

import jsonutil.toJsonElement
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonObject
import levels.LogLevel
import logs.LogEntry
import logs.LogEntryBuilder
import org.nortador.nemo.logback.kByteSize

@Serializable
internal sealed class Event {

    /**
     * Each subtype decides which of its fields must be present.
     */
    abstract fun isValidEvent(): Boolean

    abstract val timestamp: Long
    abstract val message: String

    abstract fun toInputLogEvent(): List<LogEntry>

    @Serializable
    data class Log(
        val id: String,
        override val timestamp: Long,
        override val message: String
    ) : Event() {
        // This rejects both empty and whitespace-only messages.
        override fun isValidEvent(): Boolean = message.isNotEmpty() && !message.isBlank()

        // Entries of 262144 or more are truncated and, if still too large, split into chunks.
        override fun toInputLogEvent(): List<LogEntry> {
            val logEvent = LogEntry(
                LogEntryBuilder().apply {
                    timestamp = this@Log.timestamp
                    // The size test covers the whole Log, not just its text. An oversized Log
                    // keeps none of its message and gets the short JSON marker from truncate()
                    // instead.
                    message = if (kByteSize(this@Log) < 262144.0) this@Log.message else truncate()
                }
            )

            return if (kByteSize(logEvent) < 262144.0) {
                listOf(logEvent)
            } else {
                chunkLogInMaxSizeBatches(logEvent)
            }
        }

        private fun chunkLogInMaxSizeBatches(logEvent: LogEntry): List<LogEntry> {
            return if (kByteSize(logEvent) < 262144.0) {
                listOf(logEvent)
            } else {
                // chunked() splits by character count, not bytes. Chunk entries set only message,
                // so they carry no timestamp from this Log.
                logEvent.message!!.chunked(262144).map {
                    LogEntry(LogEntryBuilder().apply { message = it })
                }
            }
        }

        fun truncate(): String {
            val json = buildJsonObject {
                put("id", id.toJsonElement())
                put("timestamp", timestamp.toJsonElement())
                // The marker is always tagged ERROR, whatever level the dropped entry had.
                put("level", LogLevel.ERROR.toString().toJsonElement())
                putJsonObject("message") {
                    put("truncated", true.toJsonElement())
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
         * Only these four fields are required. userId, deviceId and the other non-null fields may
         * be blank and still pass.
         */
        override fun isValidEvent(): Boolean {
            return !eventTypeId.isBlank()
                    && !destination.isBlank()
                    && !uuid.isBlank()
                    && !producerId.isBlank()
        }

        override fun toInputLogEvent(): List<LogEntry> {
            val json = buildJsonObject {
                put("timestamp", timestamp.toJsonElement())
                put("eventTypeId", eventTypeId.toJsonElement())
                put("destination", destination.toJsonElement())
                put("producerId", producerId.toJsonElement())
                put("uuid", uuid.toJsonElement())
                put("userId", userId.toJsonElement())
                put("userSubId", userSubId.toJsonElement())
                put("platform", platform.toJsonElement())
                put("appVersion", appVersion.toJsonElement())
                put("deviceId", deviceId.toJsonElement())
                put("panelType", panelType.toJsonElement())
                put("panelModel", panelModel.toJsonElement())
                // Null optional fields are left out of the JSON rather than written as null.
                targetAction?.let { put("targetAction", it.toJsonElement()) }
                targetIntent?.let { put("targetIntent", it.toJsonElement()) }
                ftuePageId?.let { put("ftuePageId", it.toJsonElement()) }
                kind?.let { put("kind", it.toJsonElement()) }
                title?.let { put("title", it.toJsonElement()) }
                params?.let { put("params", it.toJsonElement()) }
                action?.let { put("action", it.toJsonElement()) }
                buttonId?.let { put("buttonId", it.toJsonElement()) }
                finalTranscript?.let { put("finalTranscript", it.toJsonElement()) }

                modalityType?.let { put("modalityType", it.toJsonElement()) }
                operation?.let { put("operation", it.toJsonElement()) }
                outcomeType?.let { put("outcomeType", it.toJsonElement()) }

                requestId?.let {
                    put("requestId", it.toJsonElement())
                }

                intentParams?.let {
                    put("intentParams", it.toJsonElement())
                }

                agentName?.let {
                    put("agentName", it.toJsonElement())
                }
                agentVersion?.let {
                    put("agentVersion", it.toJsonElement())
                }
            }

            // Metrics always produce exactly one entry and skip the size check that Log applies.
            return listOf(
                LogEntry(
                    LogEntryBuilder()
                        .apply {
                            timestamp = this@BIMetric.timestamp
                            message = json.toString()
                        }
                )
            )
        }
    }
}
