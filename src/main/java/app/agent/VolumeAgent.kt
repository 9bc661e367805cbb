/*
 * Applies volume and mute intents through VolumeStreamController. cancelTask decodes the intent's
 * JSON params and turns a percent, or a cardinal times ten, into a 0–1 level. It routes that level
 * to setVolumeLevel or changeVolumeBy. Both read the controller's current state, and
 * setVolumeLevel maps the level onto the controller's integer range before calling setVolume.
 * After each handled intent, a click sound plays and the system volume panel is shown.
 */
package app.agent

import android.media.AudioManager
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.Action
import agent.model.ToolDescriptor
import agent.model.IntentImpl
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.announcement.AssistantHost
import app.announcement.PlaySound
import app.announcement.SoundPlayer
import org.slf4j.LoggerFactory
import app.volume.VolumeStreamController
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import java.math.RoundingMode
import org.nortador.nemo.R

/**
 * An agent that can manage volume levels.
 */
class VolumeAgent(
    private val audioManager: AudioManager,
    private val volumeController: VolumeStreamController,
    private val soundPlayer: SoundPlayer,
    private val notifier: AssistantHost
) : AgentSession {
    override val id: String
        get() = "volume"
    override val title: String
        get() = "1.0.0"
    override val state: StateFlow<AgentState?>?
        get() = null

    override suspend fun sendMessage(event: Action, descriptor: ToolDescriptor) {
        TODO("Not yet implemented")
    }

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder) {
        TODO("Not yet implemented")
    }

    override suspend fun cancelTask(event: AgentCommand, group: ToolGroup) {
        // Only IntentImpl commands are accepted; anything else fails this cast.
        val request = event as IntentImpl
        when (request.intent) {
            "ADJUST_VOLUME" -> {
                // A request without params throws a NullPointerException here.
                val params = Json.decodeFromJsonElement<SetVolumeParams>(request.params!!)
                val control = params.volume_control
                val direction = params.operator
                val cardinal = params.cardinal
                // Percent takes precedence; with only cardinal 3, percent becomes 30 and level
                // becomes 0.3.
                val percent = params.percent ?: cardinal?.times(10)
                // Level is null when both percent and cardinal are absent, so every branch that
                // uses level!! throws, including all "set" cases. Only the operator-less up/down
                // steps work without a number.
                val level = percent?.div(100.0)

                when (control) {
                    "up" -> {
                        val volume = volumeController.state.value
                        val max = volume.volumeRange.max
                        val current = volume.volume
                        when {
                            // At the maximum, "up" changes nothing and only renders a PlaySound
                            // through the notifier; the click and panel below still run.
                            current == max -> {
                                notifier.render(null, PlaySound())
                            }
                            else -> when (direction) {
                                "to" -> setVolumeLevel(level!!)
                                "by" -> changeVolumeBy(level!!)
                                // With no operator, up and down step by a quarter of the full
                                // level.
                                null -> changeVolumeBy(0.25)
                                else -> TODO()
                            }
                        }
                    }
                    "down" -> when (direction) {
                        "to" -> setVolumeLevel(level!!)
                        "by" -> changeVolumeBy(-level!!)
                        null -> changeVolumeBy(-0.25)
                        else -> TODO()
                    }
                    "set" -> when (direction) {
                        "to" -> setVolumeLevel(level!!)
                        "" -> setVolumeLevel(level!!)
                        null -> setVolumeLevel(level!!)
                        else -> TODO()
                    }
                }
            }
            "MUTE" -> {
                val params = Json.decodeFromJsonElement<MuteParams>(request.params!!)
                when (params.mute_direction) {
                    "mute" -> volumeController.mute()
                    "unmute" -> volumeController.unmute()
                }
            }
            else -> TODO()
        }

        // Reached for every handled intent, including an unknown volume_control or mute_direction,
        // which match no branch and change nothing.
        soundPlayer.play(R.raw.rcu_click)
        // ADJUST_SAME leaves the level unchanged, while FLAG_SHOW_UI makes the system show its
        // volume panel.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
    }

    /**
     * Works on a fraction of max. For example, volume 6 with max 15 is 0.4, and adding 0.25 gives
     * 0.65, which setVolumeLevel then clamps and maps back to an integer.
     */
    suspend fun changeVolumeBy(amount: Double) {
        val volume = volumeController.state.value
        val scale = volume.volumeRange.max.toDouble()
        val current = volume.volume / scale
        val value = current + amount
        setVolumeLevel(value)
    }

    /**
     * Clamps the level to 0–1 before mapping, so out-of-range steps from changeVolumeBy settle at
     * silence or full volume.
     */
    suspend fun setVolumeLevel(value: Double) {
        val boundedValue = value.coerceIn(0.0, 1.0)
        val volume = volumeController.state.value
        val scale = volume.volumeRange.max.toDouble()
        val current = volume.volume / scale
        // These one-decimal, rounded-up values feed only the debug log; for example, 0.41 is
        // logged as 0.5.
        val decimalCurrent = current.toBigDecimal().setScale(1, RoundingMode.UP).toDouble()
        val decimalTarget = boundedValue.toBigDecimal().setScale(1, RoundingMode.UP).toDouble()
        val currentVolume = volumeController.state.value.volume
        val volumeRange = volumeController.state.value.volumeRange
        check(boundedValue in 0.0..1.0) { "invalid level: $boundedValue, must be between 0 and 1" }
        val max = volumeRange.max
        val min = volumeRange.min
        // Map the level onto the device range, keeping non-zero levels audible and levels below 1 under the maximum
        var newVolume = ((max - min) * boundedValue + min).toInt()
        // On a 0–15 range, level 0.05 gives 0.75, which truncates to 0 and is raised to 1.
        if (newVolume == 0 && boundedValue > 0.0) {
            newVolume = if (min == 0) 1 else min
        } else if (newVolume == max && boundedValue < 1.0) {
            newVolume = max - 1
        }
        LoggerFactory.getLogger(VolumeStreamController::class.java)
            .debug("Handling volume change from $decimalCurrent to $decimalTarget. Current volume is $currentVolume, new volume is $newVolume")
        // This is the only call that changes the volume; it receives an integer already mapped
        // into the controller's range.
        volumeController.setVolume(newVolume)
    }
}
