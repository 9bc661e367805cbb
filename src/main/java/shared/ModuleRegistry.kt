package shared

import app.contracts.SettingsSource
import app.di2.ModuleDefinition3
import app.di.speech.StateConstants
import app.environment.EnvironmentProvider
import app.prefs.PreferencesSource
import app.restart.RestartHandler
import app.storage.DeviceIdStore
import kotlinx.serialization.json.Json
import network.NetworkSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.module

/** The modules that NemoApplication loads. */
object ModuleRegistry {

    /**
     * The config screen's parts: app.di2.ModuleDefinition3's own definitions (0, 5 to 8), and as
     * ServiceDefinitions (18, 19, 29) and ModuleDefinition (Json) build the rest.
     */
    private val configModule = module {
        factory<Json> {
            Json {
                prettyPrint = true
                isLenient = true
                ignoreUnknownKeys = true
            }
        }
        single<SettingsSource>(definition = ModuleDefinition3(0) as Definition<SettingsSource>)
        single<PreferencesSource>(definition = ModuleDefinition3(5) as Definition<PreferencesSource>)
        single<RestartHandler>(definition = ModuleDefinition3(6) as Definition<RestartHandler>)
        single<EnvironmentProvider>(definition = ModuleDefinition3(7) as Definition<EnvironmentProvider>)
        single<DeviceIdStore>(definition = ModuleDefinition3(8) as Definition<DeviceIdStore>)
        single { NetworkSettings(androidContext()) }
    }

    val modules: List<Module> = listOf(
        configModule,
        StateConstants.settings,
        cloudModule,
        deviceModule,
        app.auth2.signInModule,
        agentModule,
        loggingModule,
        providersModule,
        chatModule,
        speechModule,
        routingModule,
        overlayModule,
        factoryDefinitionsModule,
        app.di2.definitionLambda3Module,
        agentSetModule,
        serviceModule,
        app.di.modules.platformModule,
        app.di.definitions5Module,
        app.di2.definitions2Module,
    )
}
