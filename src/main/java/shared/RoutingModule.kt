package shared

import app.access.AccessPolicy
import app.access.IntentBlock
import app.keyevent.ResultLogger
import app.keyevent2.SyncController
import app.launcher.KnownLaunchers
import app.launcher2.LauncherServiceStarter
import app.launcher2.TutorialTrigger
import app.audio.AudioProviderViewModelFactory
import app.di2.ModuleDefinition5
import app.status.Session
import app.support2.SupportServiceClient
import app.wiring2.DataHolder
import app.wiring2.MlHolder
import clipboard.Clipboard
import clock.ClockSource
import instrumentation.InstrumentationContext
import notifications.NotificationSink
import process.state.ProcessStateAdapter
import registry.RemoteRegistry
import agent.model2.Message
import analytics.MessageEventReporter
import app.agent2.AgentRecord
import app.flow5.SessionManager
import app.publish.ScopedRunner
import app.routing.CloudMessageRouter
import app.routing.MessageRouter
import app.routing.Step
import app.usb.rcu.RemoteControlUnit
import config.NetworkState
import dispatch.RouterConfig
import event.bus.EventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import org.nortador.nemo.rcu.virtual.OnVirtualKeyEvent
import org.nortador.nemo.rcu.virtual.VirtualRemoteControlUnit
import org.nortador.nemo.rcu.virtual.VirtualRemoteControlUnitKeyEventProvider
import org.slf4j.LoggerFactory
import remote.control.RemoteControlRepository

/**
 * Agent operations from the cloud session to the local agents. The code's DI files hold no
 * definition of app.routing.MessageRouter; it is built from what it names: the session's client id
 * as this device's address, its CloudMessageRouter, the local agents, the reply router (the
 * router itself, so a reply to a cloud address goes out through the session) and the
 * "InvokeDeviceAgent" message reporter. At the start app.publish.ScopedRunner collects the session's
 * operations and hands each to the router in its own coroutine.
 * The remote's keys: the key codes of the vendor's key source (remote.control.TransferPolicy, which
 * app.di2.DefinitionLambda2 2 builds as app.usb.rcu.RemoteKeyEventSource) decoded into the remote's keys.
 */
val routingModule = module {
    single {
        val session = get<SessionManager>()
        val logger = LoggerFactory.getLogger(MessageRouter::class.java)
        MessageRouter(
            session.clientId,
            CloudMessageRouter(session, logger),
            getOrNull<StateFlow<Set<AgentRecord>>>(named("localAgents")) ?: MutableStateFlow(emptySet()),
            RouterConfig(get(named("routerStep")), session.json),
            logger,
            MessageEventReporter(get(), 1),
        )
    }
    // The router as a reply step, looked up on each message: the router's own replies and the render
    // plugin's picks go out through it, and neither can take the router while it is being built.
    single<Step>(named("routerStep")) {
        object : Step {
            override suspend fun consume(message: Message) = get<MessageRouter>().consume(message)
        }
    }
    single(named("routingStart"), createdAtStart = true) {
        val session = get<SessionManager>()
        ScopedRunner(session, get<MessageRouter>(), LoggerFactory.getLogger(ScopedRunner::class.java))
            .also { runner -> session.launch { runner.collectOperations(this) } }
    }
    // With the virtual remote's keys (org.nortador.nemo.rcu.virtual; no DI file builds it): OnVirtualKeyEvent is what
    // app.di2.ModuleDefinition5 6 gives the virtual remote's view model factory.
    single<VirtualRemoteControlUnitKeyEventProvider> { VirtualRemoteControlUnit(RemoteControlRepository(EventBus(NetworkState()), get())) } bind
        RemoteControlUnit::class
    single { OnVirtualKeyEvent(get()) }
    single { ModuleDefinition5(6)(this, it) as AudioProviderViewModelFactory }
    // The remote's keys to their actions or to the agent in front (app.keyevent2), as app.di2.ModuleDefinition5
    // (12: SyncController, 22: ProcessStateAdapter, 28: the timer Session, ChunkStore), DefinitionLambda (16:
    // DataHolder), DefinitionLambda2 (15: NotificationSink), DefinitionFactory (5: TutorialTrigger, 6:
    // LauncherServiceStarter, 21: ResultLogger), DefinitionLambda3 (21: InstrumentationContext) and
    // RepositoryDefinitions (5: Clipboard) build them. Its collectors start with it.
    single<Session> { ModuleDefinition5(28)(this, it) as Session }
    // No class of the tree implements it: the settings key opens the panel's settings app, as the annotations key opens its app.
    single { RemoteRegistry { get<AccessPolicy>().checkEditAccess(KnownLaunchers.SETTINGS, IntentBlock) } }
    single { MlHolder(ProcessStateAdapter(get<SupportServiceClient>())) }
    single { DataHolder(get()) }
    single { Clipboard(get()) }
    single { ClockSource(get()) }
    single(createdAtStart = true) {
        SyncController(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
