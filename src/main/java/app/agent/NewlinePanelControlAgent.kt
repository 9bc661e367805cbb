/*
 * Handles three intents that arrive through cancelTask. It casts the command to IntentImpl,
 * decodes its JSON params with the injected Json into a type for that intent, and applies the
 * result. ADJUST_BRIGHTNESS drives volumeController through setImageParams and adjustTvVolume,
 * BACKLIGHT_CONTROL drives brightnessState.count through adjustBrightness, and TOUCH_CONTROL
 * switches backlightController on or off. Every value written is clamped to 0..100, and each
 * handled intent plays the rcu_click sound once its when block finishes. At the upper bound an
 * "up" request renders a PlaySound event through eventSink instead of changing the value.
 */
package app.agent

import agent.model.Action
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.IntentImpl
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.announcement.AssistantHost
import app.announcement.PlaySound
import app.backlight.BacklightController
import app.imagesettings.ImageSettingsSource
import app.announcement.SoundPlayer
import counters.CounterSource
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import org.nortador.nemo.R
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@OptIn(ExperimentalStdlibApi::class)
@Suppress("CascadeIf")
class NewlinePanelControlAgent(
    private val volumeController: ImageSettingsSource,
    private val brightnessState: CounterSource,
    private val soundPlayer: SoundPlayer,
    private val backlightController: BacklightController,
    private val eventSink: AssistantHost,
    private val json: Json,
) : AgentSession {

    /**
     * Used only to log an unrecognised TOUCH_CONTROL action.
     */
    private val log : Logger = LoggerFactory.getLogger(NewlinePanelControlAgent::class.java)

    override val id: String
        get() = "NewlinePanelControlAgent"

    override val title: String
        get() = "1.0.0"

    override val state: StateFlow<Any>?
        get() = null

    override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor) {
        TODO("Not yet implemented")
    }

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder) {
        TODO("Not yet implemented")
    }

    override suspend fun cancelTask(command: AgentCommand, group: ToolGroup) {
        // A command that is not an IntentImpl fails here with ClassCastException before any intent
        // is read.
        command as IntentImpl
        when (val intent = command.intent) {
            "ADJUST_BRIGHTNESS" -> {
                // Missing params fail with IllegalStateException, and the message names the
                // intent.
                val parameters = checkNotNull(command.params) { "parameters for intent $intent cannot be null" }
                val params = json.decodeFromJsonElement<SetBrightnessParams>(parameters)
                when(params.brightnessControl) {
                    "set" -> {
                        // A cardinal stands for tens, so cardinal 3 becomes 30. If both fields are
                        // null, percent is null and the branches below that use percent!! throw.
                        val percent = params.percent ?: (params.cardinal?.times(10))
                        when(params.operator) {
                            "to" -> volumeController.setImageParams(percent!!.coerceIn(0, 100))
                            "", null -> volumeController.setImageParams(percent!!.coerceIn(0, 100))
                            else -> TODO()
                        }
                    }
                    "up" -> {
                        val percent = params.percent ?: (params.cardinal?.times(10))
                        when {
                            // This check comes before the operator, so at 100 any "up" request,
                            // even "to 50", only renders PlaySound and leaves the value unchanged.
                            volumeController.getCurrentVolume() == 100 -> {
                                eventSink.render(null, PlaySound())
                            }
                            params.operator == "to" -> volumeController.setImageParams(percent!!.coerceIn(0, 100))
                            // With "by" the percent is added to the current value: 40 plus 30
                            // gives 70, and 90 plus 30 gives 120, which is clamped to 100.
                            params.operator == "by" -> adjustTvVolume(percent!!)
                            // With no operator the step defaults to 25.
                            params.operator == null -> adjustTvVolume(25)
                            else -> TODO()
                        }
                    }
                    "down" -> {
                        val percent = params.percent ?: (params.cardinal?.times(10))
                        when(params.operator) {
                            "to" -> volumeController.setImageParams(percent!!.coerceIn(0, 100))
                            "by" -> adjustTvVolume(-percent!!)
                            // "down" has no check at zero, so a default step from 10 gives -15,
                            // which is clamped to 0.
                            null -> adjustTvVolume(-25)
                            else -> TODO()
                        }
                    }
                }
                // The click plays even when brightnessControl matched none of set, up or down,
                // because that when has no else branch.
                soundPlayer.play(R.raw.rcu_click)
            }
            "TOUCH_CONTROL" -> {
                // This uses the injected json configuration. Null parameters
                // throw NullPointerException.
                val params = json.decodeFromJsonElement<TouchParams>(command.params!!)
                // An action other than "enable" or "disable" is only logged at debug level, and
                // the backlight stays as it was.
                when {
                    params.action == "enable" -> backlightController.setEnabled(true)
                    params.action == "disable" -> backlightController.setEnabled(false)
                    else -> log.debug("Received invalid action ${params.action}")
                }
                soundPlayer.play(R.raw.rcu_click)
            }
            "BACKLIGHT_CONTROL" -> {
                val parameters = checkNotNull(command.params) { "parameters for intent $intent cannot be null" }
                val params = json.decodeFromJsonElement<SetBacklightParams>(parameters)
                when(params.backLightControl) {
                    "set" -> {
                        val percent = params.percent ?: (params.cardinal?.times(10))
                        // An empty or absent operator is treated the same as "to".
                        when(params.operator) {
                            "to", "", null -> brightnessState.count = percent!!.coerceIn(0, 100)
                            else -> TODO()
                        }
                    }
                    "up" -> {
                        val percent = params.percent ?: (params.cardinal?.times(10))
                        when {
                            // Same ceiling rule as for ADJUST_BRIGHTNESS, but it tests
                            // brightnessState.count directly.
                            brightnessState.count == 100 -> {
                                eventSink.render(null, PlaySound())
                            }
                            params.operator == "to" -> brightnessState.count = percent!!.coerceIn(0, 100)
                            params.operator == "by" -> adjustBrightness(percent!!)
                            params.operator == null -> adjustBrightness(25)
                            else -> TODO()
                        }
                    }
                    "down" -> {
                        val percent = params.percent ?: (params.cardinal?.times(10))
                        when(params.operator) {
                            "to" -> brightnessState.count = percent!!.coerceIn(0, 100)
                            "by" -> adjustBrightness(-percent!!)
                            null -> adjustBrightness(-25)
                            else -> TODO()
                        }
                    }
                }
                soundPlayer.play(R.raw.rcu_click)
            }
            else -> TODO()
        }
    }

    private fun adjustBrightness(by : Int) {
        // Reads and writes the same count, so from 95 a step of 25 gives 120, which is stored as
        // 100.
        brightnessState.count = (brightnessState.count + by).coerceIn(0, 100)
    }

    private fun adjustTvVolume(by : Int) {
        // Reads the current value from getCurrentVolume and writes the clamped sum back through
        // setImageParams, so from 20 a step of -30 gives -10, which is stored as 0.
        val volume = volumeController.getCurrentVolume() + by
        volumeController.setImageParams(volume.coerceIn(0, 100))
    }
}
