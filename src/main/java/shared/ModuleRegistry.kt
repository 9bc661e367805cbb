package shared

import app.alternateid.AlternateIdStore
import app.device.IpAddressProvider
import app.device.VersionInfoSource
import app.environment.EnvironmentManager
import app.environment.EnvironmentProvider
import app.prefs.PreferencesSource
import app.prefs.PreferencesSourceImpl
import app.restart.ProcessRestarter
import app.restart.RestartHandler
import app.storage.DeviceIdGenerator
import app.storage.DeviceIdStore
import app.storage.PrefsDeviceIdStore
import network.NetworkSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/** The modules that NemoApplication loads. */
object ModuleRegistry {

    /** The config screen's parts, as app.di2.ModuleDefinition3 (5 to 8) and ServiceDefinitions (18) build them. */
    private val configModule = module {
        single<PreferencesSource> { PreferencesSourceImpl(androidContext()) }
        single<RestartHandler> { ProcessRestarter(androidContext()) }
        single<EnvironmentProvider> { EnvironmentManager(get(), get()) }
        single<VersionInfoSource> { IpAddressProvider() } bind DeviceIdGenerator::class
        single<DeviceIdStore> { PrefsDeviceIdStore(get(), get(), get()) }
        single { NetworkSettings(androidContext()) }
        single { AlternateIdStore(get(), get(), get()) }
    }

    val modules: List<Module> = listOf(configModule)
}
