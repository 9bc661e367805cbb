package app.coroutine

import app.profile.Profile
import app.profile.load.loadProfiles
import app.support.PlatformProvider

// loads the profiles and picks the active one
fun activeProfileLoader(platform: PlatformProvider): suspend () -> Profile = {
    loadProfiles(platform, null).active()
}
