/*
 * Logback appender that turns each logging event into a CloudWatch Event and hands it to a
 * publisher obtained from Koin. The encoder depends on the appender's name and is resolved when
 * Logback sets the name, or at the latest in start(); append() and stop() read it without
 * checking. Log encoders yield Event.Log carrying the Json id field, while metric encoders yield
 * Event.BIMetric built from the fields of the encoded Json.
 */
package org.nortador.nemo.logback.appenders

import ch.qos.logback.classic.spi.LoggingEvent
import ch.qos.logback.core.UnsynchronizedAppenderBase
import data.fetch.getKoinApplication
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.json.JSONObject
import org.nortador.nemo.logback.encoders.PluggableJsonEncoder
import org.nortador.nemo.logback.encoders.PluggableLogsJsonEncoder
import org.nortador.nemo.logback.encoders.PluggableMetricsJsonEncoder
import org.nortador.nemo.logback.publishers.aws.CloudWatchPublisher
import org.nortador.nemo.logback.publishers.model.Event
import util.getIfPresent

/**
 * Logback appender that publishes log and metric events to CloudWatch.
 * The encoder is picked from the appender name.
 */
class CloudWatchAppender : UnsynchronizedAppenderBase<LoggingEvent>(),
    KoinComponent {

    // Lazily injected
    private val cloudWatchPublisher: CloudWatchPublisher by lazy {
        // Resolved on first append rather than at construction, so Koin only needs to be ready
        // once events flow.
        getKoin().get<CloudWatchPublisher>()
    }

    /**
     * Assigned once by injectEncoder; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var encoder: PluggableJsonEncoder

    /**
     * UnsynchronizedAppenderBase takes no lock, so concurrent events can reach the encoder and the
     * publisher in parallel.
     */
    override fun append(eventObject: LoggingEvent) {
        buildEvent(eventObject).let { event ->
            cloudWatchPublisher.publishEvent(event)
        }
    }

    /** Builds a CloudWatch event object using a log event */
    private fun buildEvent(eventObject: LoggingEvent): Event {

        // Actually return the event object
        return when (encoder) {
            is PluggableLogsJsonEncoder -> {

                // Obtain the encoded Json string to store it on the payload
                val jsonString = getJsonStringEncodedEvent(eventObject)

                // Get the event ID from the Json
                val id = getLogEventId(jsonString)

                // The Json id becomes the event id, while the timestamp comes from the logging
                // event, not from the Json.
                Event.Log(
                    id = id,
                    timestamp = eventObject.timeStamp,
                    message = jsonString
                )
            }

            is PluggableMetricsJsonEncoder -> {
                // Obtain the encoded Json string to read the metric fields from
                val jsonString = getJsonStringEncodedEvent(eventObject)
                // Required fields use getString and getLong, which throw JSONException when a key
                // is missing; optional fields go through getIfPresent.
                val json = JSONObject(jsonString)

                val timestamp = json.getLong("timestamp")
                // The message is the whole Json serialized again and stripped of space runs and
                // escaped control characters by clean.
                val logEventAsString = clean(json.toString())
                val eventTypeId = json.getString("eventTypeId")
                val destination = json.getString("destination")
                val producerId = json.getString("producerId")
                val uuid = json.getString("uuid")
                val userId = json.getString("userId")
                val userSubId = json.getString("userSubId")
                val platform = json.getString("platform")
                val appVersion = json.getString("appVersion")
                val deviceId = json.getString("deviceId")
                val panelType = json.getString("panelType")
                val panelModel = json.getString("panelModel")
                val targetAction = json.getIfPresent("targetAction")
                val targetIntent = json.getIfPresent("targetIntent")
                val ftuePageId = json.getIfPresent("ftuePageId")

                val kind = json.getIfPresent("kind")
                val title = json.getIfPresent("title")
                val params = json.getIfPresent("params")
                val action = json.getIfPresent("action")
                val buttonId = json.getIfPresent("buttonId")
                val finalTranscript = json.getIfPresent("finalTranscript")
                val modalityType = json.getIfPresent("modalityType")
                val operation = json.getIfPresent("operation")
                val outcomeType = json.getIfPresent("outcomeType")
                val requestId = json.getIfPresent("requestId")
                val intentParams = json.getIfPresent("intentParams")
                val agentName = json.getIfPresent("agentName")
                val agentVersion = json.getIfPresent("agentVersion")

                Event.BIMetric(
                    eventTypeId = eventTypeId,
                    destination = destination,
                    producerId = producerId,
                    uuid = uuid,
                    userId = userId,
                    userSubId = userSubId,
                    platform = platform,
                    appVersion = appVersion,
                    deviceId = deviceId,
                    panelType = panelType,
                    panelModel = panelModel,
                    targetAction = targetAction,
                    targetIntent = targetIntent,
                    ftuePageId = ftuePageId,
                    kind = kind,
                    title = title,
                    params = params,
                    action = action,
                    buttonId = buttonId,
                    finalTranscript = finalTranscript,
                    modalityType = modalityType,
                    operation = operation,
                    outcomeType = outcomeType,
                    requestId = requestId,
                    intentParams = intentParams,
                    agentName = agentName,
                    agentVersion = agentVersion,
                    timestamp = timestamp,
                    message = logEventAsString,
                )
            }

            else -> throw IllegalStateException("Unknown encoder type: ${encoder.javaClass}")
        }
    }

    /** Removes runs of 2 to 4 spaces as well as escaped tabs and new lines */
    private fun clean(input: String): String =
        input
            .replace("( {2,4}|\\\\[nrt])".toRegex(), "")
            .trim()

    /**
     * Encoder output bytes are decoded as UTF-8.
     */
    private fun getJsonStringEncodedEvent(eventObject: LoggingEvent): String = encoder
        .encode(eventObject)
        .toString(Charsets.UTF_8)

    /** Receives a Json ready to send to CloudWatch. returns the eventId as string */
    private fun getLogEventId(eventObject: String): String =
        JSONObject(eventObject).getString(EVENT_ID_KEY)

    /**
     * Runs from both setName and start; the isInitialized check keeps the first encoder, so a
     * later rename does not swap it. A name other than the two known ones throws
     * IllegalStateException through error().
     */
    private fun injectEncoder() {
        if (!::encoder.isInitialized) {
            encoder = when (name) {
                "LogsCloudwatchAppender" ->
                    getKoin().get<PluggableLogsJsonEncoder>()
                "MetricsCloudwatchAppender" ->
                    getKoin().get<PluggableMetricsJsonEncoder>()
                else -> error("Unknown appender name: $name")
            }
        }
    }

    /**
     * Every Koin lookup in this class resolves through getKoinApplication().
     */
    override fun getKoin(): Koin = getKoinApplication()

    /**
     * Logback sets the name while configuring the appender, so the encoder is chosen as soon as
     * the name is known.
     */
    override fun setName(name: String) {
        super.setName(name)
        injectEncoder()
    }

    /**
     * The encoder is resolved and started before the base class marks the appender started and
     * begins accepting events.
     */
    override fun start() {
        injectEncoder()
        encoder.start()
        super.start()
    }

    /**
     * If neither setName nor start ever ran, the encoder is unset and this access throws.
     */
    override fun stop() {
        encoder.stop()
        super.stop()
    }

    companion object {
        private const val EVENT_ID_KEY = "id"
    }
}
