package shared

import app.controller.CollectAction
import app.deviceinfo.DeviceInfoProvider
import app.di2.ModuleDefinition3
import app.wiring.LocalCache
import app.wrap2.AnalyticsTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.dsl.module
import resources.StringResolver

/**
 * Small providers the modules hand out: the string source the contextual suggestions read,
 * the agents' request events, the session controller and the key handling's logger, as
 * app.di2.DefinitionLambda (1), ModuleDefinition3 (12, 1, 4, 20), DefinitionFactory (26)
 * and ServiceDefinitions (2) build them.
 */
val providersModule = module {
    single { StringResolver(androidContext()) }
    single<LocalCache>(definition = ModuleDefinition3(12) as Definition<LocalCache>)
    single<CollectAction>(definition = ModuleDefinition3(1) as Definition<CollectAction>)
    single<DeviceInfoProvider>(definition = ModuleDefinition3(20) as Definition<DeviceInfoProvider>)
    single<AnalyticsTracker>(definition = ModuleDefinition3(4) as Definition<AnalyticsTracker>)
}
