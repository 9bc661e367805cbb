/*
 * Backs the chat web view: botState holds panel visibility and URL, webViewState holds the page's
 * auth, mute and device data, and events carries one-off command strings. At construction it reads
 * the mute flag and device id. It then starts ChatStateCollector instances on the agent's status,
 * URL and command flows, pushes visibility changes into the agent's uiState, and mirrors the mute
 * preference into webViewState. The injected dependencies are cast to concrete classes, so other
 * implementations fail in init with ClassCastException.
 */
package chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agent.AuthFlowLauncher
import app.agent.DesktopChatAgent
import app.agent.TenantUpdateStarter
import app.chat.ChatMuteStore
import app.chat.ChatSettingsRepository
import app.connection.ClientCore
import app.connection.ConnectionController
import app.connection.FlowMapper
import app.connection2.OpenUrlUseCase
import app.events2.ChatHandler
import app.events2.ObserveChatBotEvents
import app.flow4.producePreference
import app.storage.DeviceIdStore
import app.storage.PrefsDeviceIdStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

class ChatViewModel(
    val observeChatBotEvents: ObserveChatBotEvents,
    val chatHandler: ChatHandler,
    val chatSettingsRepo: ChatSettingsRepository,
    val openUrlUseCase: OpenUrlUseCase,
    deviceIdUseCase: DeviceIdStore,
) : ViewModel(), ChatWebViewCallbacks {
    /**
     * Starts hidden with an empty URL until the mode 1 collector writes one.
     */
    val botState = MutableStateFlow(ChatBotViewState(false, chatBotUrl = ""))
    val events = MutableSharedFlow<String>()
    private var statusJob: Job? = null
    override val webViewState: MutableStateFlow<ChatWebViewState>

    init {
        val isMuted = (chatSettingsRepo as ChatMuteStore).isChatMuted
        val deviceId = (deviceIdUseCase as PrefsDeviceIdStore).getDeviceId().deviceId
        // Auth id and token start null and are filled in by the mode 0 collector.
        webViewState = MutableStateFlow(ChatWebViewState(null, isMuted, null, deviceId))
        viewModelScope.launch { (observeChatBotEvents as DesktopChatAgent).statusFlow.collect(ChatStateCollector(this@ChatViewModel, 0)) }
        viewModelScope.launch { (observeChatBotEvents as DesktopChatAgent).lastErrorFlow.collect(ChatStateCollector(this@ChatViewModel, 1)) }
        viewModelScope.launch { (observeChatBotEvents as DesktopChatAgent).commandFlow.collect(ChatStateCollector(this@ChatViewModel, 2)) }
        // Only changes in visibility reach the agent, so a new URL with the same visibility
        // triggers nothing.
        viewModelScope.launch { botState.distinctUntilChangedBy(ChatBotViewState::isChatBotVisible).collectLatest {
            with(chatHandler as DesktopChatAgent) {
                scope.launch { uiState.update { state -> state.copy(isOpen = it.isChatBotVisible) } }
            }
        }
        }
        val prefs = (chatSettingsRepo as ChatMuteStore).chatSharedPrefs
        val code = "IsChatMuted"
        // The unlimited buffer keeps the preference callback from ever suspending, and each value
        // received overwrites isChatMuted.
        callbackFlow { producePreference(prefs, code, false) }.buffer(Channel.UNLIMITED)
            .onEach { isChatMuted -> webViewState.update { it.copy(isChatMuted = isChatMuted) } }
            .launchIn(viewModelScope)
        // These jobs run in the agent's scope rather than viewModelScope; only the status
        // collector is cancelled when the view model is cleared.
        with((chatHandler as DesktopChatAgent)) {
            scope.launch { AuthFlowLauncher(this@with).run() }
            scope.launch { TenantUpdateStarter(scope, this@with).start() }
            // The connection controller is looked up in Koin's global context during construction,
            // so Koin must be started before this view model is built. Each status update is cast
            // to String and passed to the agent's onNewMessage.
            this@ChatViewModel.statusJob = FlowMapper(
                (GlobalContext.get().get<ConnectionController>() as ClientCore).statusUpdates,
                6,
            ).onEach { onNewMessage(it as String) }.launchIn(scope)
        }
    }

    override fun openChatUrl(url: String) {
        // Runs in viewModelScope, so an open still in progress is cancelled when the view model is
        // cleared.
        viewModelScope.launch { openChatUrlJob(this@ChatViewModel, url) }
    }

    /**
     * The new value reaches webViewState only through the preference flow started in init, not
     * from here.
     */
    override fun setChatMuted(isMuted: Boolean) {
        (chatSettingsRepo as ChatMuteStore).isChatMuted = isMuted
    }

    override fun onCleared() {
        statusJob?.cancel()
        super.onCleared()
    }
}
