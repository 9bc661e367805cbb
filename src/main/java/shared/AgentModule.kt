package shared

import agentregistry.AgentRegistry
import app.agent.MetricsAgentWrapper
import app.agent3.AgentManager
import app.announcement.ResponsePresenter
import app.connection.AccountStore
import app.connection.AccountStoreImpl
import app.support2.SupportServiceClient
import app.wiring2.ContextHolder
import brideren.DeviceInfo
import brideren.DisplaySourceManager
import brideren.ProfileSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import prefs.PrefsEditor
import render.actions.RenderPlugin
import render.actions.RenderItem
import render.actions.RenderPluginContext
import render.mapping.toMediaItem
import standin.vendor.TvInputStandIn

/**
 * The voice agents' parts that no loaded DI case gives (display sources, the Render agent, the
 * request tools); the agent set itself ("localAgents") is agentSetModule's, over DefinitionLambda3 0.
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
    single<AccountStore> { AccountStoreImpl(get(), lazy { get(named("localAgents")) }, lazy { get() }) }

}
