package chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agent.AuthFlowLauncher
import app.agent.DesktopChatAgent
import app.agent.SetFlowAnswerFlagLambda
import app.agent.TenantUpdateStarter
import app.chat.ChatMuteStore
import app.chat.ChatSettingsRepository
import app.connection.ClientCore
import app.connection.ConnectionController
import app.connection.FlowMapper
import app.connection2.OpenUrlUseCase
import app.events2.ChatHandler
import app.events2.Command
import app.events2.ObserveChatBotEvents
import app.flow4.PreferenceFlowProducer
import app.lambdas.DispatchLambda
import app.storage.DeviceIdStore
import app.storage.PrefsDeviceIdStore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.slf4j.helpers.p_2

class ChatViewModel(
    val observeChatBotEvents: ObserveChatBotEvents,
    val chatHandler: ChatHandler,
    val chatSettingsRepo: ChatSettingsRepository,
    val openUrlUseCase: OpenUrlUseCase,
    deviceIdUseCase: DeviceIdStore,
) : ViewModel(), ChatWebViewCallbacks {
    val botState = MutableStateFlow(ChatBotViewState(false, chatBotUrl = ""))
    val events = MutableSharedFlow<Command>()
    /**
     * Assigned in init because its first value needs the stored mute flag and the device id.
     */
    val webViewState: MutableStateFlow<ChatWebViewState>

    init {
        val isMuted = (chatSettingsRepo as ChatMuteStore).isChatMuted
        val deviceId = (deviceIdUseCase as PrefsDeviceIdStore).getDeviceId().value
        webViewState = MutableStateFlow(ChatWebViewState(null, isMuted, null, deviceId))
        // The mode number selects what the collector updates: 0 sets the auth pair, 1 sets the URL
        // and 2 handles commands.
        viewModelScope.launch { (observeChatBotEvents as DesktopChatAgent).statusFlow.collect(ChatStateCollector(this@ChatViewModel, 0)) }
        viewModelScope.launch { (observeChatBotEvents as DesktopChatAgent).lastErrorFlow.collect(ChatStateCollector(this@ChatViewModel, 1)) }
        viewModelScope.launch { (observeChatBotEvents as DesktopChatAgent).commandFlow.collect(ChatStateCollector(this@ChatViewModel, 2)) }
        // Only changes in visibility reach the agent, so updates to the URL alone do not set the
        // answer flag again.
        viewModelScope.launch { botState.distinctUntilChangedBy(ChatBotViewState::isChatBotVisible).collectLatest {
            with(chatHandler as DesktopChatAgent) {
                scope.launch(block = SetFlowAnswerFlagLambda(this, it.isChatBotVisible))
            }
        }
        }
        val prefs = (chatSettingsRepo as ChatMuteStore).chatSharedPrefs
        val code = "IsChatMuted"
        // Follows the "IsChatMuted" preference, defaulting to false, so that later changes
        // override the value read above. The unlimited buffer keeps bursts of changes from
        // suspending the producer.
        p_2.h(
            callbackFlow(PreferenceFlowProducer(prefs, code, false)).buffer(Channel.UNLIMITED),
            viewModelScope,
        ) { isChatMuted -> webViewState.update { it.copy(isChatMuted = isChatMuted as Boolean) } }
        // These jobs run in the agent's scope rather than viewModelScope, so clearing the view
        // model does not cancel them.
        with((chatHandler as DesktopChatAgent)) {
            scope.launch(block = AuthFlowLauncher(this))
            scope.launch(block = TenantUpdateStarter(this))
            p_2.h(
                FlowMapper(
                    (globalContext.koinScope.get<ConnectionController>(null, ConnectionController::class, null) as ClientCore).statusUpdates,
                    6,
                ),
                scope,
            ) { dispatch(DispatchLambda(it)) }
        }
    }
}
