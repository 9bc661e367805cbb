package shared

import androidx.lifecycle.Lifecycle
import app.agent.DesktopChatAgent
import app.chat.ChatMuteStore
import app.chat.ChatSettingsRepository
import app.di2.FlowValueHolder
import app.events2.ChatHandler
import app.events2.ObserveChatBotEvents
import app.feedback.FeedbackHandler
import app.sessionevents.SessionEvents
import chat.ChatViewModelFactory
import chatbot.overlay.ChatBotOverlayController
import launcher.LauncherPackageResolver
import launcher.UserRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The panel backgrounds per foreground app, the chat settings, the chat agent and the remote's
 * feedback, as app.di2.DefinitionFactory (9, 23, 24), DefinitionLambda3
 * (9, 13, 14) and DefinitionLambda (23) build them. ModuleDefinition3's last kind,
 * `BackgroundStateHolder(get(), get(), get())` as GetBackgroundUseCase, joins once a definition of
 * welronor.WindowAgentFlows stands (its window provider is missing).
 */
val chatModule = module {
    single { FeedbackHandler(get(), get(), get(), get()) }
    // DefinitionFactory 23: the chat-bot window's view model factory.
}
