/*
 * Freezes or unfreezes the display in response to a FREEZE_SCREEN intent whose JSON params carry
 * freezeDirection. cancelTask reads displayState first. A request that matches the current state
 * is answered with an error string through the host, and the freezer or unfreezer is not called.
 * Other intents, and every call to sendMessage or runTask, throw IllegalStateException.
 */
package app.agent

import reply.acknowledge
import agent.model.Action
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.IntentImpl
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.announcement.AssistantHost
import app.announcement.ResponsePresenter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import org.nortador.nemo.R
import process.state.ProcessFreezer
import process.state.ProcessStateHolder
import process.state.ProcessStateWrapper

class FreezeScreenAgent(
    private val freezer: ProcessFreezer,
    private val unfreezer: ProcessStateWrapper,
    private val displayState: ProcessStateHolder,
    private val resources: AssistantHost
) : AgentSession {

    private val logger: org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(FreezeScreenAgent::class.java)

    override val id = "NewlineFreezeScreenAgent"

    override val title: String = "1.0.0"

    override val state: StateFlow<*>?
        get() = null

    override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor) {
        error(action)
    }

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder) {
        error(event)
    }

    override suspend fun cancelTask(command: AgentCommand, group: ToolGroup) {
        (command as IntentImpl).run {
            // Any other intent stops here with IllegalStateException. On the next line, params!!
            // throws NullPointerException when params are absent.
            if (intent != "FREEZE_SCREEN") error(this)
            val params = Json.decodeFromJsonElement<FreezeScreenParams>(this.params!!)
            // In the reject branches the host is cast to ResponsePresenter, so a host of any other
            // type throws ClassCastException there.
            when (params.freezeDirection) {
                "freeze" -> {
                    // Example: freeze while isFrozen is false calls freeze and acknowledges.
                    // Freeze while already frozen speaks the already-frozen string and changes
                    // nothing.
                    if (!displayState.state.isFrozen) {
                        freezer.state.freeze()
                        acknowledge(group, resources)
                    } else {
                        (resources as ResponsePresenter).speakResource(R.string.freeze_screen_already_display_error, group)
                    }
                }
                "unfreeze" -> {
                    if (displayState.state.isFrozen) {
                        unfreezer.state.unfreeze()
                        acknowledge(group, resources)
                    } else {
                        (resources as ResponsePresenter).speakResource(R.string.unfreeze_screen_already_display_error, group)
                    }
                }
                else -> {
                    // An unknown direction is only logged at debug level, with no reply and no
                    // exception.
                    logger.debug("Received invalid freeze direction ${params.freezeDirection}")
                }
            }
        }
    }

}
