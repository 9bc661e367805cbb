package shared

import agent.model.Tool
import agent.model2.AgentMetadata
import agent.model2.Identity
import agent.model2.RequestContext
import agentregistry.AgentRegistry
import android.content.Context
import android.media.AudioManager
import annotations.AnnotationsService
import app.access.AccessPolicy
import app.access.TimeZoneFetcher
import app.agent.AndroidReminderAgent
import app.agent.BroadcastAgent
import app.agent.DesktopChatAgent
import app.agent.CastAgent
import app.agent.DisplaySourceAgent
import app.agent.EngageAgent
import app.agent.FreezeScreenAgent
import app.agent.GoogleDriveAgent
import app.agent.GoogleSheetsAgent
import app.agent.HelpAgent
import app.agent.MetricsAgentWrapper
import app.agent.NewlineAnnotationsAgent
import app.agent.NewlineAppStoreAgent
import app.agent.NewlineClassroomAgent
import app.agent.NewlineFileViewerAgent
import app.agent.NewlinePanelControlAgent
import app.agent.NewlineScreenshotAgent
import app.agent.NewlineSettingsAgent
import app.agent.NewlineWhiteboardAgent
import app.agent.OverlayAgent
import app.agent.PowerOffAgent
import app.agent.SpeakTimeAgent
import app.agent.TextToSpeechAgent
import app.agent.TimerAgent
import app.agent.VisualizerAgent
import app.agent.VolumeAgent
import app.agent2.AgentRecord
import app.agent3.AgentManager
import app.announcement.ResponsePresenter
import app.audio3.AudioVolumeController
import app.audio3.PlaybackControlWrapper
import app.binding.ProviderAdapter
import app.binding.ProviderHolder
import app.binding.ProviderWrapper
import app.connection.AccountStore
import app.connection2.PairingTimeoutRepository
import app.flow5.SessionManager
import app.flow4.TimeUtils
import app.imagesettings.ImageSettingsProxy
import app.launcher.KnownLaunchers
import app.logging2.EngageStore
import app.reminder.EventStream
import app.routing.MessageRouter
import app.repository.RepositoryHolder
import app.store.SwitchableHolder
import app.store.SwitchableRef
import app.support2.SupportServiceClient
import app.volume.VolumeStreamController
import app.wiring3.DefaultService
import app.wiring3.FileViewerResolver
import app.wiring3.ServiceHolder
import app.wiring3.ServiceRef
import app.wiring2.ComponentFactory
import app.wiring2.ConfigHolder
import app.wiring2.ContextHolder
import app.wiring2.StoreHolder
import apps.AppSwitch
import brideren.DeviceInfo
import brideren.DisplaySourceManager
import brideren.ProfileSource
import cast.CastConfig
import cast.CloseController
import cast.OpenController
import dispatch.ActionDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import launching.EngageStateHolder
import launching.PolicyHolder
import launching.StateHolder
import normebex.AgentPackageScanner
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.nortador.nemo.metrics.MetricsClient
import plotter.PlotterClient
import prefs.PrefsEditor
import process.state.ProcessFreezer
import process.state.ProcessStateAdapter
import process.state.ProcessStateHolder
import process.state.ProcessStateWrapper
import render.actions.RenderPlugin
import render.actions.RenderItem
import render.actions.RenderPluginContext
import render.mapping.toMediaItem
import resources.StringResolver
import screencapture.ScreenCaptureBackend
import settingsservice.SettingsServiceProvider
import standin.vendor.TvInputStandIn
import tordanex.ClientHolder

/**
 * The voice agents, as app.di2.DefinitionLambda3 (0: the agent set, each wrapped in
 * MetricsAgentWrapper; 1: AgentManager) builds them. "localAgents" is the set the message router serves: these
 * agents and the ones other apps register through AgentManager.
 */
val agentModule = module {
    // The display sources over the vendor's TV-input service (a device's: stubs/standin/vendor/TvInputStandIn), as
    // ModuleDefinition5 (19: DisplaySourceManager) and DefinitionLambda (18: DeviceInfo) build them.
    single<PrefsEditor> { TvInputStandIn }
    single<ProfileSource> { DisplaySourceManager(androidContext(), ContextHolder(androidContext()), get<SupportServiceClient>(), get(), get()) }
    single { DeviceInfo(get(), get()) }
    single { AgentRegistry() }
    // The "Render" agent (render.actions, built by no DI file): the operations of its picked choices go out through the
    // message router, as the router's own replies do (routingModule's "routerStep"), and are counted as analytics.
    // Its render stream is shown by the response presenter (app.connection.ActionRelay 14: render stream -> ResponsePresenter).
    single {
        RenderPlugin(get(), RenderPluginContext(get(named("routerStep")), get())).also { plugin ->
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            val presenter = get<ResponsePresenter>()
            plugin.events.onEach { presenter.render((it as RenderItem).toMediaItem(scope), null) }.launchIn(scope)
        }
    }
    // The tools of one request made on this device: the local agents, reached through the router.
    single<AccountStore> {
        object : AccountStore {
            override suspend fun createTool(requestId: String): Tool {
                val device = get<SessionManager>().clientId.value
                val agents = get<StateFlow<Set<AgentRecord>>>(named("localAgents")).value.associate {
                    it.agentName to AgentMetadata(it.agentName, it.agentVersion, listOf("mar1:client:$device:${it.agentName}:${it.agentVersion}"))
                }
                return ActionDispatcher(get<MessageRouter>(), RequestContext(Identity(), agents, requestId))
            }
        }
    }
}
