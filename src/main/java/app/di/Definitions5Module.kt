package app.di

import app.access.AccessPolicy
import app.connection2.BooleanStateHolder
import app.connection2.ConnectivityMonitor
import app.connection2.DismissFlow
import app.connection2.FullScreenMonitor
import app.connection2.FullScreenStateSource
import app.connection2.StatusFlow
import app.di2.ModuleDefinition5
import app.flow.FlowHolder
import app.prefs.ContextualSuggestionsProvider
import app.support2.SupportServiceClient
import backgrounds.BackgroundLookup
import brideren.LocaleSource
import connection.ConnectionHolder
import metrics2.PerformanceMonitor
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import plotter.Plotter
import prefs.PrefsRepository
import routing.ScreenRouter

/**
 * The code's own app.di2.ModuleDefinition5 definitions, by index, under the types their readers look up (the file that
 * registered them, app.di2.ModuleDefinition.kt, does not compile). The vendor's support service client (24) is also the
 * PrefsRepository and ConnectionHolder that indexes 21 and 26 read, the only class implementing them. 11 builds the same
 * PreferencesSourceImpl as ModuleDefinition3 5, which configModule registers; 22 (ProcessState) is serviceModule's.
 */
val definitions5Module = module {
    byIndex<SupportServiceClient>(24) binds arrayOf(PrefsRepository::class, ConnectionHolder::class)
    byIndex<AccessPolicy>(26)
    byIndex<LocaleSource>(27)
    byIndex<ConnectivityMonitor>(3)
    byIndex<FullScreenMonitor>(5) bind FullScreenStateSource::class
    byIndex<ContextualSuggestionsProvider>(8)
    byIndex<BackgroundLookup>(9)
    byIndex<StatusFlow>(13)
    byIndex<DismissFlow>(14)
    byIndex<FlowHolder>(15)
    byIndex<BooleanStateHolder>(16)
    factory<PerformanceMonitor> { ModuleDefinition5(17)(this, it) as PerformanceMonitor }
    byIndex<ScreenRouter>(20)
    byIndex<Plotter>(21)
}

private inline fun <reified T : Any> Module.byIndex(index: Int) = single<T> { ModuleDefinition5(index)(this, it) as T }
