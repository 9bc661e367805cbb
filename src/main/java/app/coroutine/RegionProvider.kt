/*
 * Answers region lookups from the instance metadata region path, and returns null whenever the
 * metadataDisabled setting resolves to true. The client is Lazy, so it is only built when
 * loadRegion first runs through AsyncLazy.
 */
package app.coroutine

import app.config.resolve
import app.metadata.MetadataProvider
import app.settings.Settings
import app.support.AsyncLazy
import app.support.PlatformProvider
import app.support.SettingSource
import java.io.Closeable

class RegionProvider(val client: Lazy<MetadataProvider>, platform: PlatformProvider) : RegionSource, Closeable {

    val platform: SettingSource = platform

    val region = AsyncLazy(::loadRegion)

    override suspend fun getRegion(): String? {
        if (Settings.metadataDisabled.resolve(platform) == true) {
            return null
        }
        return region.get()
    }

    private suspend fun loadRegion(): String? {
        return client.value.fetch("/latest/meta-data/placement/region")
    }

    override fun close() {
        // Skips close when no client was ever built.
        if (client.isInitialized()) {
            client.value.close()
        }
    }
}
