/*
 * Agent session that publishes the active display source as JSON and carries out spoken commands
 * through cancelTask. FREEZE_SCREEN freezes or unfreezes the source repository. OPEN broadcasts a
 * key-event intent when the launcher window is not open. SWITCH_DISPLAY and GO_HOME pass a display
 * source to the config's onSourceSelected. Outcomes go back through the AssistantHost, either as
 * an acknowledgement or as a spoken resource string. resolveSource turns the free-text display
 * type, position and cardinal from the params into a DisplaySource.
 */
package app.agent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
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
import app.wiring2.ComponentFactory
import app.wiring2.ConfigHolder
import app.wiring2.ServiceHolder
import app.wiring2.ClientHolder
import app.wiring2.StoreHolder
import app.wiring2.KeyMappings
import app.announcement.AssistantHost
import app.launcher.PanelVisibilityUtils
import app.launcher.KnownLaunchers
import app.stub.DispatcherProvider
import org.slf4j.LoggerFactory
import resources.KeyEventClient
import reply.acknowledge
import brideren.AvSource
import brideren.DisplayPortSource
import brideren.DisplaySource
import brideren.DisplaySourceResult
import brideren.FrontHdmiSource
import brideren.FrontUsbCSource
import brideren.HomeSource
import brideren.ExternalSource
import brideren.HdmiSource
import brideren.UnknownSource
import brideren.UnspecifiedSource
import brideren.UsbCSource

class DisplaySourceAgent(
    private val componentFactory: ComponentFactory,
    private val configHolder: ConfigHolder,
    private val serviceHolder: ServiceHolder,
    private val clientHolder: ClientHolder,
    storeHolder: StoreHolder,
    private val messenger: AssistantHost,
    dispatcherProvider: DispatcherProvider
    ) : AgentSession {
    /**
     * Hosts the stateIn sharing of state below.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Each store emission becomes {"currentDisplaySource": activeDisplaySource.toString()}. Lazily
     * starts collecting only at the first subscriber, so the initial value is built from the
     * store's current value to give readers a real source before then.
     */
    override val state: StateFlow<JsonObject> = storeHolder.store.state
        .onEach { log.debug("Display source state: $it") }
        .map { store ->
            JsonObject(
                mapOf(
                    "currentDisplaySource" to JsonPrimitive(store.activeDisplaySource.toString())
                )
            )
        }.stateIn(scope, SharingStarted.Lazily, JsonObject(mapOf("currentDisplaySource" to JsonPrimitive(storeHolder.store.state.value.activeDisplaySource.toString()))))

    override val id: String
        get() = "displaySourceAgent"
    override val title: String
        get() = "1.1.0"

    override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor) {
        TODO("Not yet implemented")
    }

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder) {
        TODO("Not yet implemented")
    }

    override suspend fun cancelTask(command: AgentCommand, toolGroup: ToolGroup) {
        // The cast throws ClassCastException for any command that is not an IntentImpl.
        val cmd = command as IntentImpl
        when (cmd.intent) {
            "FREEZE_SCREEN" -> {
                // params!! throws when FREEZE_SCREEN arrives without params. The default Json
                // instance rejects unknown keys, so extra fields also make decoding throw.
                val params = Json.decodeFromJsonElement<FreezeScreenParams2>(
                    cmd.params!!
                )
                // Both branches check the current state first, so repeated freeze or unfreeze
                // requests are still acknowledged. Any other direction is only logged, and the
                // user gets no reply.
                if (params.freezeDirection == "freeze") {
                    if (serviceHolder.service.sourceRepository.isFrozen() == false) {
                        serviceHolder.service.sourceRepository.freeze()
                    }
                    acknowledge(toolGroup, messenger)
                } else if (params.freezeDirection == "unfreeze") {
                    if (serviceHolder.service.sourceRepository.isFrozen()) {
                        serviceHolder.service.sourceRepository.unfreeze()
                    }
                    acknowledge(toolGroup, messenger)
                } else {
                    log.debug("Received invalid freeze direction " + params.freezeDirection)
                }
            }

            "OPEN" -> {
                // Takes a snapshot of the package ids of the windows currently open.
                val openWindows = componentFactory.windows.value.windowsState.value.map {
                    it.packageId
                }
                // Bring the launcher forward only when it is not already open
                if(openWindows.contains(KnownLaunchers.ZLAUNCHER.packageName) == false) {
                    // The intent is built from the remote-down string extras and the button int
                    // extras and broadcast through the hardware key-event client's context. The
                    // logged intent is a separate build from the one sent. No acknowledgement is
                    // given on this path.
                    val homeBroadcast = componentFactory.hardware
                    val sender = homeBroadcast.keyEvents
                    val stringExtras = KeyMappings.REMOTE_DOWN_PARAMS
                    val intExtras = KeyMappings.BUTTON_PARAMS
                    val intent = KeyEventClient.buildIntent(stringExtras, intExtras)
                    LoggerFactory.getLogger(KeyEventClient::class.java).error(intent.extras.toString())
                    sender.context.sendBroadcast(KeyEventClient.buildIntent(stringExtras, intExtras))
                }
            }

            "SWITCH_DISPLAY" -> {
                // Without params the source is UnspecifiedSource, and onSourceSelected decides
                // what that means.
                val source = if (cmd.params != null) {
                    val changeDisplaySource = Json.decodeFromJsonElement<ChangeDisplaySourceParams>(cmd.params)
                    resolveSource(changeDisplaySource)
                } else {
                    UnspecifiedSource

                }
                val result = configHolder.config.onSourceSelected(source)
                // Three failure results each speak their own error string. Switched is
                // acknowledged. Any other result gives no reply.
                when (result) {
                    is DisplaySourceResult.AlreadyDisplayed -> {
                        messenger.speakResource(R.string.display_source_already_display_error, toolGroup)
                    }
                    is DisplaySourceResult.DoesNotExist -> {
                        messenger.speakResource(R.string.display_source_does_not_exist_error, toolGroup)
                    }
                    is DisplaySourceResult.DeviceNotConnected -> {
                        messenger.speakResource(R.string.display_source_connect_device_error, toolGroup)
                    }
                    DisplaySourceResult.Switched -> {
                        acknowledge(toolGroup, messenger)
                    }
                    else -> {
                    }
                }
            }
            "GO_HOME" -> {
                // Only the already-home case is spoken. A successful switch home gives no
                // acknowledgement.
                val result = configHolder.config.onSourceSelected(HomeSource)
                if (result is DisplaySourceResult.AlreadyDisplayed) {
                    messenger.speakResource(R.string.display_source_already_home, toolGroup)
                }
            }
            else -> TODO("Not yet implemented")
        }

    }

    /**
     * Matching uses the lowercased displayType against exact strings, so "HDMI" matches but
     * "display  port" with two spaces does not. For example, "USB-C" with position "rear" and
     * cardinal 2 gives UsbCSource("2"), while position "front" gives FrontUsbCSource whatever the
     * cardinal. Unmatched text becomes UnknownSource.
     */
    private fun resolveSource(params: ChangeDisplaySourceParams): DisplaySource {
        return when (params.displayType.lowercase()) {
            // Home and Android both stay on the home source
            "home" -> {
                HomeSource
            }
            "android" -> {
                HomeSource
            }
            "ops" -> {
                // "ops" is the only spoken name that maps to ExternalSource.
                ExternalSource
            }
            "av" -> {
                AvSource
            }
            "display port" -> {
                DisplayPortSource
            }
            "dp"-> {
                DisplayPortSource
            }
            "usb-c", "usbc", "usb c" -> {
                // The cardinal defaults to 1 and is only used when the position is set and is not
                // "front".
                val index = params.cardinal ?: 1
                if (params.position != null && params.position != "front") {
                    UsbCSource(index.toString())
                } else {
                    FrontUsbCSource
                }
            }
            "hdmi" -> {
                // Unlike USB-C, the front HDMI source keeps the index. Position null or "front"
                // with no cardinal gives FrontHdmiSource("1"), and "rear" with cardinal 3 gives
                // HdmiSource("3").
                val index = params.cardinal ?: 1
                if (params.position != "front" && params.position != null) {
                    HdmiSource(index.toString())
                } else {
                    FrontHdmiSource(index.toString())
                }
            }
            else -> {
                // Keeps the displayType in its original case, not the lowercased one used for
                // matching.
                UnknownSource(params.displayType)
            }
        }
    }

    companion object {
        /**
         * The logger is created for the PanelVisibilityUtils class, so this agent's entries appear
         * under that logger name.
         */
        val log = LoggerFactory.getLogger(PanelVisibilityUtils::class.java)
    }
}
