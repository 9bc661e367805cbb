package app.agent

import actions.ChatActionHandler
import app.events2.ChatHandler
import app.events2.CloseAction
import app.events2.OpenAction
import app.events2.PlayerAction
import app.events2.ToggleAction
import app.analytics2.AnalyticsTracker
import app.analytics2.InteractionEvent
import chat.ChatPreferences
import app.stub.DispatcherProvider
import app.environment.Environment2
import app.feedback.FeedbackType
import kotlin.jvm.internal.v_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import logging.Loggers
import app.flow2.EventSourceContract
import org.slf4j.helpers.p_2
import payload.stringParam
import prefs.booleanFlow
import agent.model.Action
import protocol.ActionCallback
import agent.model.ActionImpl
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import protocol.CommandCallback
import protocol.EventCallback
import agent.model.IntentImpl
import app.session.CredentialsCleaner
import app.di2.FlowValueHolder
import app.speech.playback.SpeechPlayer

/**
 * Publishes its chat state as a JSON context. UI commands go out through commandFlow.
 */
class DesktopChatAgent(
    eventSource: EventSourceContract,
    private val chatRepository: Environment2,
    private val settingsStore: FlowValueHolder,
    private val preferences: ChatPreferences,
    private val messageSender: SpeechPlayer,
    private val analytics: CredentialsCleaner,
    private val chatEvents: AnalyticsTracker,
    dispatcherProvider: DispatcherProvider
) : AgentSession, ChatHandler, ChatActionHandler {

    override val id: String = "DesktopChatAgent"
    /**
     * Uses a getter because version is declared below. A plain initializer would run before
     * version is set and read null.
     */
    override val title: String get() = version

    private val logger = Loggers.getLogger(DesktopChatAgent::class.java)
    private val scope = CoroutineScope(Dispatchers.Default)
    private val uiState = MutableStateFlow(AgentState(null, isOpen = false))
    private val chatOpen = MutableStateFlow(false)
    val chatOpenFlow: StateFlow<Boolean> = chatOpen

    private val contextState = MutableStateFlow(JsonObject(emptyMap()))
    override val state: StateFlow<JsonObject> = contextState

    private val lastError = MutableStateFlow<String?>(null)

    val lastErrorFlow: StateFlow<String?> = lastError

    private val feedbackEnabled = MutableStateFlow(false)

    private val statusState = MutableStateFlow<Pair<String?, String?>>(null to null)
    val statusFlow: StateFlow<Pair<String?, String?>> = statusState
    /**
     * Has no replay and no buffer, so a command emitted while nothing collects is lost, and emit
     * suspends until collectors take it.
     */
    private val commands = MutableSharedFlow<PlayerAction>()
    val commandFlow: SharedFlow<PlayerAction> = commands
    private val pendingIds = HashSet<String>()
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }
    private val version = "1.0.0"

    init {
        // Rebuilds the context on every uiState change, as a JSON object with name, version,
        // chatSessionId and isOpen.
        p_2.h(uiState, scope) { chatState ->
            contextState.value = json.encodeToJsonElement(
                ChatContextSerializer,
                ChatContext(id, version, chatState.params, chatState.isOpen)
            ).jsonObject
        }
        p_2.h(uiState.distinctUntilChangedBy { it.isOpen }.map { it.isOpen }, scope) { isOpen ->
            chatOpen.value = isOpen
        }
        // A null preference counts as not muted. Muting stops current speech, and unmuting does
        // not resume it.
        p_2.h(preferences.chatSharedPrefs.booleanFlow("IsChatMuted", false).map { it == true }, scope) { isMuted ->
            if (isMuted) messageSender.stop()
        }
        val agentNames = setOf("DesktopChatAgent")
        // Only events whose agent is exactly "DesktopChatAgent" are processed.
        p_2.h(eventSource.events.filter { it.agent in agentNames }, scope) { event ->
            onNewMessage(event.message)
        }
    }

    override suspend fun sendMessage(
        action: Action,
        callback: ActionCallback
    ) {
        val renderAction = action as ActionImpl
        if (renderAction.type != "RENDER_CHAT") {
            v_2.R(action)
        }
        // Null params encode as the JSON literal null.
        val body = json.encodeToString(
            JsonObject.serializer().nullable,
            renderAction.params
        )

        // Rendering is launched without waiting, so speaking below is not ordered after it.
        scope.launch { chatRepository.renderChat(body) }

        val responseType = action.stringParam("responseType")
        if (!preferences.isChatMuted) {
            // valueOf throws IllegalArgumentException when responseType is not a ResponseType
            // name.
            when (ResponseType.valueOf(responseType)) {
                ResponseType.TEXT_RESPONSE,
                ResponseType.ANSWER_RESPONSE -> action.stringParam("content")
                ResponseType.CHAT_ERROR -> action.stringParam(
                    "exceptionMessage"
                )
                else -> null
            }?.let {
                messageSender.speak(it)
            }
        }
    }

    override suspend fun runTask(
        intent: AgentEvent,
        callback: EventCallback
    ) {
        when (intent) {
            else -> v_2.T(intent)
        }
    }

    override suspend fun cancelTask(
        action: AgentCommand,
        callback: CommandCallback
    ) {
        val command = action as IntentImpl
        when (command.intent) {
            "CHATBOT" -> {
                // getValue throws NoSuchElementException if "chatbot_action" is missing.
                // jsonPrimitive throws IllegalArgumentException if the value is not a primitive.
                val params = requireNotNull(command.params) { "params == null" }
                when (val key = params.getValue("chatbot_action").jsonPrimitive.content) {
                    "start" -> dispatchEvent(OpenAction)

                    "end" -> dispatchEvent(CloseAction(true))
                    else -> logger.error("Unknown key : $key")
                }
            }
            else -> v_2.S(action)
        }
    }

    fun setChatOpen(isOpen: Boolean) {
        dispatchEvent(CloseAction(isOpen))
        chatEvents.trackSimpleEvent(InteractionEvent.CHAT_CLOSE.value)
    }

    /**
     * Returns false and sends nothing unless feedback is enabled and the chat is open. A true
     * result means only that sending was launched.
     */
    fun sendFeedback(feedbackType: FeedbackType): Boolean {
        if (!feedbackEnabled.value) return false
        if (!uiState.value.isOpen) return false
        scope.launch {
            chatRepository.sendFeedback(feedbackType)
        }
        return true
    }

    /**
     * Each event is emitted in its own coroutine on Dispatchers.Default, so two quick calls may
     * arrive in either order.
     */
    fun dispatchEvent(event: PlayerAction) {
        scope.launch {
            commands.emit(event)
        }
    }

    /**
     * The toggle is emitted asynchronously, so chatOpenFlow still holds the old state here. An
     * open chat logs CHAT_CLOSE.
     */
    fun trackChatToggle() {
        dispatchEvent(ToggleAction())
        if (chatOpenFlow.value) {
            chatEvents.trackSimpleEvent(InteractionEvent.CHAT_CLOSE.value)
        } else {
            chatEvents.trackSimpleEvent(InteractionEvent.CHAT_OPEN.value)
        }
    }

    private fun onNewMessage(message: String) {
        // The full message text goes to the debug log.
        logger.debug("On new message process : $message")
        scope.launch {
            chatRepository.processMessage(message)
        }
    }
}
