/*
 * Voice-driven timer agent that reads and rewrites a list of timer entries held in the session's
 * state flow. cancelTask dispatches on the intent name. OPEN and SET_TIMER start a timer only when
 * the list is empty. RESUME_TIMER and PAUSE_TIMER change the state of exactly one matching entry,
 * and CLOSE and CANCEL_TIMER share closeTimers. Errors are spoken as string resources through the
 * assistant host; runTask and sendMessage always throw.
 */
package app.agent

import app.announcement.AssistantHost
import app.launcher.PanelVisibilityUtils
import app.stub.DispatcherProvider
import app.status.Session
import agent.model.Action
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.IntentImpl
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import org.nortador.nemo.R
import org.slf4j.LoggerFactory
import reply.acknowledge
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class TimerAgent(
    private val timerStore: Session,
    private val responder: AssistantHost,
    dispatcherProvider: DispatcherProvider,
    json: Json,
) : AgentSession {
    /**
     * The cast runs again on every access. It fails if the session's flow is not mutable, and the
     * element type is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    internal val timers get() = timerStore.stateFlow() as MutableStateFlow<List<TimerContextElement>>

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Built on the first access of state by SettingsFlowFactory, which receives this agent and the
     * Json instance.
     */
    private val timersFlow by lazy(SettingsFlowFactory(this, json))

    override val id = "NewlineTimerAgent"
    override val title = "1.0.0"

    override val state
        get() = timersFlow

    override suspend fun runTask(
        task: AgentEvent,
        availableTools: ToolFinder,
    ) {
        error(task)
    }

    override suspend fun sendMessage(
        message: Action,
        callback: ToolDescriptor,
    ) {
        error(message)
    }

    override suspend fun cancelTask(
        task: AgentCommand,
        toolRegistry: ToolGroup,
    ) {
        // A snapshot taken once; every branch below decides on this list, not on later updates.
        val instances = timers.value
        when ((task as IntentImpl).intent) {
            "OPEN" -> {
                // OPEN starts the session timer only when none exist; otherwise the limit message
                // is spoken.
                if (instances.isEmpty()) {
                    timerStore.start()
                    acknowledge(toolRegistry, responder)
                } else {
                    responder.speakResource(R.string.timer_error_limit, toolRegistry)
                }
            }

            "CLOSE" -> {
                closeTimers(toolRegistry)
            }

            "SET_TIMER" -> {
                LOG.info("Timer value : $instances")
                if (instances.isEmpty()) {
                    // Params are decoded with the default Json instance into SetTimerParams, and
                    // its first component is taken; missing params throw a NullPointerException
                    // from the !!.
                    val (durationType) = with(Json) {
                        decodeFromJsonElement<SetTimerParams>(task.params!!)
                    }

                    // Each unit is converted to whole seconds: amount 5 with unit min gives 300,
                    // and 2 with h gives 7200. Any other unit throws IllegalArgumentException.
                    when (durationType.unit) {
                        "min" -> {
                            timerStore.setTimeout(
                                durationType.amount.minutes.inWholeSeconds
                            )
                            acknowledge(toolRegistry, responder)
                        }

                        "s" -> {
                            timerStore.setTimeout(
                                durationType.amount.seconds.inWholeSeconds
                            )
                            acknowledge(toolRegistry, responder)
                        }

                        "h" -> {
                            timerStore.setTimeout(
                                durationType.amount.hours.inWholeSeconds
                            )
                            acknowledge(toolRegistry, responder)
                        }

                        else -> {
                            throw IllegalArgumentException("Invalid duration unit $task")
                        }
                    }
                } else {
                    responder.speakResource(R.string.timer_error_limit, toolRegistry)
                }
            }

            "RESUME_TIMER" -> {
                val timers = instances.filter { it.state == TimerContextElement.TIME_STATE.PAUSED }
                when {
                    timers.size == 1 -> {
                        setState(timers.single(), TimerContextElement.TIME_STATE.ACTIVE)
                    }

                    timers.size > 1 -> {
                        responder.speakResource(R.string.timer_error_multiple_timers, toolRegistry)
                    }

                    instances.isEmpty() -> {
                        responder.speakResource(R.string.timer_error_no_timers, toolRegistry)
                    }

                    instances.size == 1 -> {
                        responder.speakResource(R.string.timer_error_timer_resumed, toolRegistry)
                    }

                    else -> {
                        responder.speakResource(R.string.timer_error_all_timers_resumed, toolRegistry)
                    }
                }
            }

            "PAUSE_TIMER" -> {
                val timers = instances.filter { it.state == TimerContextElement.TIME_STATE.ACTIVE }
                when {
                    timers.size == 1 -> {
                        setState(timers.single(), TimerContextElement.TIME_STATE.PAUSED)
                    }

                    timers.size > 1 -> {
                        responder.speakResource(R.string.timer_error_multiple_timers, toolRegistry)
                    }

                    instances.isEmpty() -> {
                        responder.speakResource(R.string.timer_error_no_timers, toolRegistry)
                    }

                    instances.size == 1 -> {
                        responder.speakResource(R.string.timer_error_timer_paused, toolRegistry)
                    }

                    else -> {
                        responder.speakResource(R.string.timer_error_all_timers_paused, toolRegistry)
                    }
                }
            }

            "CANCEL_TIMER" -> {
                closeTimers(toolRegistry)
            }

            else -> {
                error(task)
            }
        }
    }

    /**
     * Shared by CLOSE and CANCEL_TIMER. With no entries it stops the session timer and
     * acknowledges, with one it empties the list, and with several it speaks the one-timer error
     * resource.
     */
    private suspend fun closeTimers(toolRegistry: ToolGroup) {
        val instances = timers.value

        when (instances.size) {
            0 -> {
                timerStore.stop()
                acknowledge(toolRegistry, responder)
            }

            1 -> {
                timers.value = emptyList()
            }

            else -> {
                responder.speakResource(R.string.timer_error_one_timer, toolRegistry)
            }
        }
    }

    /**
     * Replaces every entry equal to the given one with a copy in the new state, using data-class
     * equality over all fields. Writing the new list back emits it to the flow's collectors.
     */
    private fun setState(timer: TimerContextElement, state: TimerContextElement.TIME_STATE) {
        timers.value = timers.value.map { if (it == timer) it.copy(state = state) else it }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(PanelVisibilityUtils::class.java)
    }
}
