package shared

import app.alternateid.AlternateIdStore
import app.contracts.SettingsSource
import app.device.IpAddressProvider
import app.di.speech.StateConstants
import app.device.VersionInfoSource
import app.environment.EnvironmentManager
import app.environment.EnvironmentProvider
import app.prefs.PreferencesSource
import app.prefs.PreferencesSourceImpl
import app.remoteconfig.OverridingRemoteConfigRepository
import app.remoteconfig.RemoteConfigRepository
import app.restart.ProcessRestarter
import app.restart.RestartHandler
import app.storage.DeviceIdGenerator
import app.storage.DeviceIdStore
import app.storage.PrefsDeviceIdStore
import kotlinx.serialization.json.Json
import network.NetworkSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/** The modules that NemoApplication loads. */
object ModuleRegistry {

    /**
     * The config screen's parts, as app.di2.ModuleDefinition3 (0, 5 to 8), ServiceDefinitions (18)
     * and ModuleDefinition (Json) build them.
     */
    private val configModule = module {
        factory<Json> {
            Json {
                prettyPrint = true
                isLenient = true
                ignoreUnknownKeys = true
            }
        }
        single { RemoteConfigRepository(get(), get()) }
        single<SettingsSource> { OverridingRemoteConfigRepository(get(), get()) }
        single<PreferencesSource> { PreferencesSourceImpl(androidContext()) }
        single<RestartHandler> { ProcessRestarter(androidContext()) }
        single<EnvironmentProvider> { EnvironmentManager(get(), get()) }
        single<VersionInfoSource> { IpAddressProvider() } bind DeviceIdGenerator::class
        single<DeviceIdStore> { PrefsDeviceIdStore(get(), get(), get()) }
        single { NetworkSettings(androidContext()) }
        single { AlternateIdStore(get(), get(), get()) }
    }

    val modules: List<Module> = listOf(
        configModule,
        StateConstants.settings,
        cloudModule,
        deviceModule,
        noticeModule,
        app.auth2.signInModule,
        agentModule,
        loggingModule,
        providersModule,
        chatModule,
        speechModule,
        routingModule,
        app.di.modules.platformModule,
    )
}
