/*
 * Drives the KnownLaunchers.NEWLINE_CAST entry from intents: OPEN and CLOSE open or close it
 * directly, and CASTING_SESSION picks start or end from its JSON params. Every branch that
 * succeeds calls openApp or closeApp with the client from a controller's holder and then
 * acknowledges through the host. sendMessage and runTask throw IllegalStateException for any
 * input. The state is derived from a StateFlow fed by emptyFlow, so the upstream value stays the
 * initial empty list.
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
import app.flow4.DerivedStateFlow
import app.launcher.KnownLaunchers
import apps.closeApp
import apps.openApp
import cast.CastConfig
import cast.CloseController
import cast.OpenController
import tordanex.ClientHolder
import reply.acknowledge
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

class CastAgent(
    private val openController: OpenController,
    private val closeController: CloseController,
    private val resources: AssistantHost,
    config: CastConfig
) : AgentSession {

    override val id = "NewlineCastAgent"

    override val title: String = "1.3.0"

    /**
     * stateIn with SharingStarted.Eagerly starts collecting in config.scope at once. Because
     * emptyFlow emits nothing, the upstream keeps the empty list, and the mapping lambda builds
     * CastContext from title and an empty list without reading rows.
     */
    override val state = DerivedStateFlow(
        emptyFlow<List<AppDescriptor>>()
            .stateIn(config.scope, SharingStarted.Eagerly, emptyList<AppDescriptor>())
    ) { rows ->
        CastContext(title, emptyList())
    }

    override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor) {
        error(action)
    }

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder) {
        error(event)
    }

    /**
     * A command that is not an IntentImpl throws ClassCastException here, before the intent is
     * matched.
     */
    override suspend fun cancelTask(command: AgentCommand, group: ToolGroup) {
        (command as IntentImpl).run {
            when(intent) {
                "CASTING_SESSION" -> {
                    // params!! throws NullPointerException when the command has no params, and
                    // decoding throws a SerializationException if castingDirection is missing.
                    // Example: {"castingDirection":"start"} opens the entry, "end" closes it, and
                    // any other string throws IllegalStateException.
                    when (
                        Json.decodeFromJsonElement<SetCastingParams>(this.params!!)
                            .castingDirection
                    ) {
                        "start" -> {
                            openApp(
                                (openController.holder as ClientHolder).client,
                                KnownLaunchers.NEWLINE_CAST
                            )
                            acknowledge(group, resources)
                        }
                        "end" -> {
                            closeApp(
                                (closeController.holder as ClientHolder).client,
                                KnownLaunchers.NEWLINE_CAST
                            )
                            acknowledge(group, resources)
                        }
                        else -> error(this)
                    }
                }
                "OPEN" -> {
                    // OPEN and CLOSE do the same as the start and end directions but need no
                    // params.
                    openApp(
                        (openController.holder as ClientHolder).client,
                        KnownLaunchers.NEWLINE_CAST
                    )
                    acknowledge(group, resources)
                }
                "CLOSE" -> {
                    closeApp(
                        (closeController.holder as ClientHolder).client,
                        KnownLaunchers.NEWLINE_CAST
                    )
                    acknowledge(group, resources)
                }
                else -> error(this)
            }
        }
    }

}
