package app.logging2

import app.access.AccessPolicy
import app.external.ExternalAppInfo
import apps.closeApp
import apps.openApp

/** Opens and closes the engagement app through [policy]. */
class EngageStore(private val policy: AccessPolicy) {
    fun open(app: ExternalAppInfo) = openApp(policy, app)

    fun close(app: ExternalAppInfo) = closeApp(policy, app)
}
