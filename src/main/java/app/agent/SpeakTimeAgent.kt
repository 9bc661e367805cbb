/*
 * Agent session that handles the SPEAK_TIME intent and publishes no state. It decodes optional
 * params, picks the default time zone or one fetched for the params' geo entity, and formats the
 * current local time there as "h:mm A.M./P.M. on <day><suffix> of <month>". The result goes to the
 * AssistantHost as a Reply with a matching Speak. When zone lookup throws, or a null zone reaches
 * speakTime, an error string is written into the toolGroup instead.
 */
package app.agent

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.util.TimeZone
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import org.nortador.nemo.R
import agent.model.AgentSession
import agent.model.Action
import agent.model.ToolDescriptor
import agent.model.AgentEvent
import agent.model.ToolFinder
import agent.model.AgentCommand
import agent.model.ToolGroup
import agent.model.IntentImpl
import app.announcement.AssistantHost
import app.announcement.Reply
import app.announcement.Speak
import app.access.TimeZoneFetcher
import app.flow4.TimeUtils
import resources.StringResolver

class SpeakTimeAgent(
    private val messenger: AssistantHost,
    private val clock: TimeUtils,
    private val timeZoneResolver: TimeZoneFetcher,
    private val strings: StringResolver,
    private val json: Json
    ) : AgentSession {
    override val id: String
        get() = "personality"
    override val title: String
        get() = "1.0.0"

    override val state: StateFlow<JsonObject>?
        get() = null

    override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor) {
        TODO("Not yet implemented")
    }

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder) {
        TODO("Not yet implemented")
    }

    override suspend fun cancelTask(command: AgentCommand, toolGroup: ToolGroup) {
        val cmd = command as IntentImpl
        when(cmd.intent) {
            "SPEAK_TIME" -> {
                val params = if (cmd.params != null) {
                    // Missing params leave params null, and that leads to the default time zone
                    // below.
                    json.decodeFromJsonElement<SpeakTimeParams>(cmd.params)
                } else {
                    null
                }
                // runCatching turns exceptions from either branch, including a failed
                // fetchTimeZone, into a failure result instead of letting them propagate.
                val zone = runCatching {
                    if(params?.geoEntity == null) {
                        TimeZone.getDefault()
                    } else {
                        timeZoneResolver.fetchTimeZone(params.geoEntity)
                    }
                }
                // A successful result can still hold a null zone, and speakTime reports that with
                // the same error string.
                if(zone.exceptionOrNull() == null) {
                    speakTime(zone.getOrNull(), toolGroup)
                } else {
                    val err = strings.getString(R.string.error_can_not_do_that)
                    toolGroup.update(err)
                }
            }
            else -> TODO("Not yet implemented")
        }
    }

    suspend fun speakTime(zone: TimeZone?, toolGroup: ToolGroup) {
        if (zone == null) {
            val err = strings.getString(R.string.error_can_not_do_that)
            toolGroup.update(err)
            return
        }
        // The TimeZone is converted to java.time by its id, so LocalDateTime.now gives the
        // wall-clock time in that zone.
        val time = LocalDateTime.now(ZoneId.of(zone.id))
        // AMPM_OF_DAY is 0 before noon. The marker is added as fixed text rather than the "a"
        // pattern, so it always reads "A.M." or "P.M." with periods.
        val am = time.get(ChronoField.AMPM_OF_DAY) == 0
        // For 19:05 on day 21 of March this yields "7:05 P.M. on 21", then the suffix from
        // TimeUtils.ordinalSuffixes for 21 (or "th" if the map has no entry), then " of March".
        // The hour has no leading zero, and the day is unpadded. The month name comes from a
        // pattern formatter, so it follows the default locale.
        val speakingTime = DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ofPattern( "h:mm "))
            .appendLiteral(if(am) "A.M." else "P.M.")
            .appendLiteral(" on ")
            .appendValue(ChronoField.DAY_OF_MONTH)
            .appendLiteral(TimeUtils.ordinalSuffixes.getOrDefault(time.get(ChronoField.DAY_OF_MONTH), "th") as String)
            .appendLiteral(" of ")
            .append(DateTimeFormatter.ofPattern("MMMM"))
            .toFormatter()
            .format(time)
        // The same text is both the reply content, tied to the toolGroup's fetched value, and the
        // spoken output.
        val response = Reply(speakingTime, toolGroup.fetch(), null)
        messenger.render(response, Speak(speakingTime))
    }
}
