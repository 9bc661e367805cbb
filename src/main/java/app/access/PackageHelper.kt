/*
 * Implements AccessPolicy with the Android package manager and SharedHelpers, where runCatching
 * turns any exception thrown by the underlying call into a false answer.
 */
package app.access

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.nortador.ColorSpec
import app.external.ExternalAppInfo
import app.nortador.NoExternalAppInfo
import app.model.SharedHelpers.forceStopExternalApp
import app.model.SharedHelpers.launchExternalApp

class PackageHelper(private val context: Context) : AccessPolicy {
    override fun checkEditAccess(
        externalAppInfo: ExternalAppInfo,
        block: (Intent) -> Unit
    ): Boolean {
        // NoExternalAppInfo is refused before any launch is tried.
        if (externalAppInfo is NoExternalAppInfo) return false
        return if (externalAppInfo is ColorSpec) {
            launchExternalApp(context, externalAppInfo, block)
        } else {
            // Without a launch intent nothing starts, yet the result is still true because no
            // exception was thrown.
            kotlin.runCatching {
                val launchIntentForPackage =
                    context.packageManager.getLaunchIntentForPackage(externalAppInfo.packageName)
                if (launchIntentForPackage != null) {
                    context.startActivity(launchIntentForPackage)
                }
            }.isSuccess
        }
    }

    override fun checkAccess(externalAppInfo: ExternalAppInfo, block: () -> Unit): Boolean {
        var failure = false
        val checkAccess =
            kotlin.runCatching { forceStopExternalApp(context, externalAppInfo.packageName) }
                .onFailure { failure = true }.isSuccess
        // block runs only when the force-stop succeeded; on failure false is returned without
        // calling it.
        if (failure) return checkAccess
        return checkAccess.also { block() }
    }

    override fun isReserved(packageId: String): Boolean {
        // True when the package is installed, since getPackageInfo throws NameNotFoundException
        // otherwise.
        return kotlin.runCatching {
            context.packageManager.getPackageInfo(packageId, PackageManager.GET_ACTIVITIES)
        }.isSuccess
    }

    override fun isValidName(packageId: String): Boolean {
        return kotlin.runCatching {
            forceStopExternalApp(
                context, packageId
            )
        }.isSuccess
    }
}
