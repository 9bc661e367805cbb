package apps

import app.access.AccessPolicy
import app.external.ExternalAppInfo

/** Starts [app] through [policy]; false when it could not be started. */
fun openApp(policy: AccessPolicy, app: ExternalAppInfo): Boolean = policy.checkEditAccess(app) {}

/** Stops [app] through [policy]; false when it could not be stopped. */
fun closeApp(policy: AccessPolicy, app: ExternalAppInfo): Boolean = policy.checkAccess(app) {}

/** One app that can be opened (enable) and closed (disable) through [policy]. */
class AppSwitch(private val policy: AccessPolicy, private val app: ExternalAppInfo) {
    fun enable() = openApp(policy, app)

    fun disable() = closeApp(policy, app)
}
