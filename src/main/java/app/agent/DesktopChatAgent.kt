/*
 * Connects the agent framework to a desktop chat view. RENDER_CHAT actions are passed as JSON to a
 * ChatPortalMessageJob and, unless chat is muted, may also be spoken. CHATBOT intents become open
 * or close player actions emitted on commandFlow. uiState is the single source of chat state:
 * collectors started in init mirror it into the JSON state and chatOpenFlow, stop speech when the
 * mute preference turns on, and record request ids of events addressed to this agent. Most methods
 * only launch work on scope, so they return before that work runs.
 */
package app.agent

import app.events2.ObserveChatBotEvents
import app.events2.ChatHandler
import app.events2.CloseAction
import app.events2.Command
import app.events2.OpenAction
import app.events2.PlayerAction
import app.events2.ToggleAction
import app.analytics2.AnalyticsTracker
import app.analytics2.InteractionEvent
import app.chat.ChatMuteStore
import app.stub.DispatcherProvider
import app.environment.Environment2
import app.feedback.FeedbackType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.slf4j.LoggerFactory
import app.flow2.EventSourceContract
import payload.stringParam
import app.flow4.producePreference
import agent.model.Action
import agent.model.ToolDescriptor
import agent.model.ActionImpl
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolGroup
import agent.model.ToolFinder
import agent.model.IntentImpl
import app.sessionevents.SessionEvents
import kotlinx.coroutines.flow.first
import app.di2.FlowValueHolder
import app.speech.playback.SpeechPlayer

class DesktopChatAgent(
    eventSource: EventSourceContract,
    internal val chatRepository: Environment2,
    private val settingsStore: FlowValueHolder,
    private val preferences: ChatMuteStore,
    internal val messageSender: SpeechPlayer,
    internal val analytics: SessionEvents,
    internal val chatEvents: AnalyticsTracker,
    dispatcherProvider: DispatcherProvider
) : AgentSession, ChatHandler, ObserveChatBotEvents {

    override val id: String = "DesktopChatAgent"
    /**
     * Read on each access and always returns the version string "1.0.0".
     */
    override val title: String get() = version

    internal val logger = LoggerFactory.getLogger(DesktopChatAgent::class.java)
    val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Starts with no context and closed. Writers replace the whole AgentState, and the init
     * collectors derive contextState and chatOpen from it.
     */
    val uiState = MutableStateFlow(AgentState(null, isOpen = false))
    private val chatOpen = MutableStateFlow(false)
    val chatOpenFlow: StateFlow<Boolean> = chatOpen

    /**
     * Stays an empty object until the first uiState collector runs. After that it holds the
     * encoded ChatContext, for example
     * {"name":"DesktopChatAgent","version":"1.0.0","chatSessionId":null,"isOpen":false} for the
     * initial state.
     */
    internal val contextState = MutableStateFlow(JsonObject(emptyMap()))
    override val state: StateFlow<JsonObject> = contextState

    internal val lastError = MutableStateFlow<String?>(null)

    val lastErrorFlow: StateFlow<String?> = lastError

    internal val feedbackEnabled = MutableStateFlow(false)

    internal val statusState = MutableStateFlow<Pair<String?, String?>>(null to null)
    val statusFlow: StateFlow<Pair<String?, String?>> = statusState
    /**
     * Created with no replay and no buffer, so emit waits for current subscribers, and an event
     * emitted while none are subscribed is dropped.
     */
    internal val commands = MutableSharedFlow<Command>()
    val commandFlow: SharedFlow<Command> = commands
    /**
     * Written from coroutines on the Default dispatcher, so every access goes through
     * synchronized.
     */
    private val pendingIds = HashSet<String>()
    /**
     * ignoreUnknownKeys lets payloads carry fields the classes lack. coerceInputValues replaces
     * nulls or unknown enum names with the property default where one exists.
     */
    internal val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }
    private val version = "1.0.0"

    init {
        // The context string in uiState is parsed as ChatContextPayload only to extract its
        // chatSessionId. A null context yields a null session id, and context text that is not
        // valid JSON makes decodeFromString throw inside this collector.
        uiState.onEach { chatState ->
            contextState.value = json.encodeToJsonElement(
                ChatContext.serializer(),
                ChatContext(id, version, chatState.context?.let { json.decodeFromString<ChatContextPayload>(it) }?.chatSessionId, chatState.isOpen)
            ).jsonObject
        }.launchIn(scope)
        // Pushes a value to chatOpen only when isOpen changes, not on every uiState update.
        uiState.distinctUntilChangedBy { it.isOpen }.map { it.isOpen }.onEach { isOpen ->
            chatOpen.value = isOpen
        }.launchIn(scope)
        // Comparing with true turns a missing or null preference into not muted. Only a change to
        // muted triggers stop; unmuting does nothing here.
        callbackFlow { producePreference(preferences.chatSharedPrefs, "IsChatMuted", false) }.map { it == true }.onEach { isMuted ->
            if (isMuted) messageSender.stop()
        }.launchIn(scope)
        val agentNames = setOf("DesktopChatAgent")
        // Only events whose agent id is DesktopChatAgent are kept, and each one's requestId is
        // recorded through onNewMessage.
        eventSource.events.filter { it.agent.id in agentNames }.onEach { event ->
            onNewMessage(event.requestId)
        }.launchIn(scope)
    }

    override suspend fun sendMessage(
        action: Action,
        callback: ToolDescriptor
    ) {
        // Any other Action type fails this cast with ClassCastException, and any action name other
        // than RENDER_CHAT is rejected by error.
        val renderAction = action as ActionImpl
        if (renderAction.action != "RENDER_CHAT") {
            error(action)
        }
        // Encodes the whole params object, or the text null when params is null, as the body of
        // the portal job.
        val body = json.encodeToString(
            JsonObject.serializer().nullable,
            renderAction.params
        )

        // The portal job runs on scope without being awaited, so speech below may start before the
        // message is delivered.
        scope.launch { ChatPortalMessageJob(this@DesktopChatAgent, body).run() }

        val responseType = action.stringParam("responseType")
        if (!preferences.isChatMuted) {
            // valueOf throws for a responseType that is not a ResponseType name. Text and answer
            // responses speak content, chat errors speak exceptionMessage, and every other type
            // speaks nothing.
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
        callback: ToolFinder
    ) {
        // Every event ends in error, which throws IllegalStateException with the event's string
        // form as its message.
        when (intent) {
            else -> error(intent)
        }
    }

    override suspend fun cancelTask(
        action: AgentCommand,
        callback: ToolGroup
    ) {
        val command = action as IntentImpl
        when (command.intent) {
            "CHATBOT" -> {
                // params must be present. getValue throws if chatbot_action is missing, and
                // jsonPrimitive throws if that value is an object or array.
                val params = requireNotNull(command.params) { "params == null" }
                when (val key = params.getValue("chatbot_action").jsonPrimitive.content) {
                    "start" -> dispatchEvent(OpenAction.INSTANCE)

                    "end" -> dispatchEvent(CloseAction(true))
                    else -> logger.error("Unknown key : $key")
                }
            }
            else -> error(action)
        }
    }

    /**
     * Called before the teacher's session gives way to the guest's: the loaded page then takes the
     * next token through merlynUpdateAuth instead of being loaded again (ResetFlowLambda's body).
     */
    fun setLoggingOut(isLoggingOut: Boolean) {
        // Sets feedbackEnabled, which sendFeedback checks before it emits anything.
        scope.launch { feedbackEnabled.value = isLoggingOut }
    }

    fun closeChat(isClearHistory: Boolean) {
        dispatchEvent(CloseAction(isClearHistory))
        chatEvents.trackSimpleEvent(InteractionEvent.CHAT_CLOSE.value)
    }

    /**
     * Returns true once the feedback emission is launched, not once it has completed. It returns
     * false without side effects unless feedback is enabled and the chat is open.
     */
    override fun sendFeedback(feedbackType: FeedbackType): Boolean {
        if (!feedbackEnabled.value) return false
        if (!uiState.value.isOpen) return false
        scope.launch {
            FeedbackSendEmitter(this@DesktopChatAgent, feedbackType).emit()
        }
        return true
    }

    /**
     * Emits from a new coroutine so that callers do not suspend while commandFlow subscribers are
     * busy.
     */
    fun dispatchEvent(event: PlayerAction) {
        scope.launch {
            commands.emit(event)
        }
    }

    override fun trackChatToggle() {
        dispatchEvent(ToggleAction())
        // chatOpenFlow still holds the state from before the toggle, because the ToggleAction is
        // only launched. An open chat is therefore tracked as a close, and a closed one as an
        // open.
        if (chatOpenFlow.value) {
            chatEvents.trackSimpleEvent(InteractionEvent.CHAT_CLOSE.value)
        } else {
            chatEvents.trackSimpleEvent(InteractionEvent.CHAT_OPEN.value)
        }
    }

    /** Hands the page the current space id again, once the cloud session has one. */
    suspend fun refreshStatus() = TenantIdUpdater(scope, this).emit(analytics.cloudStatus.first())

    /**
     * Adding a request id that is already recorded leaves the set unchanged.
     */
    internal fun onNewMessage(message: String) {
        logger.debug("On new message process : $message")
        scope.launch {
            synchronized(pendingIds) { pendingIds.add(message) }
        }
    }
}
