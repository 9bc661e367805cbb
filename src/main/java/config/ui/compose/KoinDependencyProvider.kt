/*
 * Resolves one dependency from the Koin container reachable through the given component callbacks,
 * chosen by index. 0 gives the environment provider, 1 the device id store, 2 the alternate id
 * store, 3 the version info source, and any other index the settings source. The lookup runs on
 * each invoke, not at construction.
 */
package config.ui.compose

import android.content.ComponentCallbacks
import app.alternateid.AlternateIdStore
import app.contracts.SettingsSource
import app.device.VersionInfoSource
import app.environment.EnvironmentProvider
import app.storage.DeviceIdStore
import org.koin.android.ext.android.getKoin

class KoinDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val index: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            0 -> {
                callbacks.getKoin().get<EnvironmentProvider>()
            }

            1 -> {
                callbacks.getKoin().get<DeviceIdStore>()
            }

            2 -> {
                callbacks.getKoin().get<AlternateIdStore>()
            }

            3 -> {
                callbacks.getKoin().get<VersionInfoSource>()
            }

            else -> {
                callbacks.getKoin().get<SettingsSource>()
            }
        }
    }
}
