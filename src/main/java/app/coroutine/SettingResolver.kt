/*
 * Reads the region from an environment variable, a system property or the profile's region key,
 * depending on which constructor was used. Each constructor sets mode and source together, and
 * getRegion casts source back according to mode.
 */
package app.coroutine

import app.profile.Profile
import app.settings.Settings
import app.support.AsyncLazy
import app.support.EnvironmentReader
import app.support.PlatformProvider
import app.support.PropertyReader

class SettingResolver : RegionSource {

    // 0: environment variable, 1: system property, 2: profile
    val mode: Int
    val source: Any

    /**
     * Passing any tag picks mode 1, the system-property lookup.
     */
    constructor(platform: PlatformProvider, tag: Int) {
        mode = 1
        source = platform
    }

    constructor(platform: PlatformProvider) {
        mode = 0
        source = platform
    }

    constructor(profile: AsyncLazy<Profile>) {
        mode = 2
        source = profile
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getRegion(): String? {
        return when (mode) {
            0 -> (source as EnvironmentReader).getenv(Settings.region.envName)
            1 -> (source as PropertyReader).getProperty(Settings.region.propertyName)
            else -> (source as AsyncLazy<Profile>).get().getString("region")
        }
    }
}
