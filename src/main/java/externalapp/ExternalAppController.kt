/*
 * Applies an allow-list held in PrefsRepository to external packages. checkAccess and isValidName
 * force-stop a package that is not allowed, and isReserved reports whether a package is installed.
 * checkEditAccess launches an app, with a separate route for ColorSpec. Each method reports its
 * outcome as a Boolean rather than throwing.
 */
package externalapp

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.access.AccessPolicy
import app.nortador.ColorSpec
import app.external.ExternalAppInfo
import app.nortador.NoExternalAppInfo
import app.model.SharedHelpers
import org.slf4j.LoggerFactory
import prefs.PrefsRepository

class ExternalAppController(
    private val activityTracker: PrefsRepository,
    private val context: Context
): AccessPolicy {
    private val logger = LoggerFactory.getLogger(ExternalAppController::class.java)

    override fun checkAccess(externalAppInfo: ExternalAppInfo, block: () -> Unit): Boolean {

        // Only the allow-list lookup and the force-stop run inside runCatching. block runs outside
        // it, and only when neither of those threw, so an exception from block itself reaches the
        // caller.
        val result = runCatching {
            if (!activityTracker.isPackageAllowed(externalAppInfo.packageName)) {
                logger.info("Closing external activity: $externalAppInfo")
                SharedHelpers.forceStopExternalApp(context, externalAppInfo.packageName)
            }
        }
        if (result.isSuccess) block()
        result.onFailure {
            logger.error("Failed to close external app", it)
        }
        return result.isSuccess
    }

    /**
     * true if the package is installed
     */
    override fun isReserved(packageId: String): Boolean {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so a
        // failed call maps to false.
        val result = runCatching {
            context.packageManager.getPackageInfo(packageId, PackageManager.GET_ACTIVITIES)
        }
        val installed = result.isSuccess
        logger.info("External app $packageId is installed: $installed")
        return installed
    }

    override fun checkEditAccess(externalAppInfo: ExternalAppInfo, block: Intent.() -> Unit): Boolean {
        val app = context
        val log = logger
        // For ColorSpec the result comes from SharedHelpers.launchExternalApp, and
        // NoExternalAppInfo is always false. Any other info gives true whenever looking up and
        // starting its launch intent throws nothing, including when the package has no launch
        // intent.
        return when (externalAppInfo) {
            is ColorSpec -> { // special case
                val ok = SharedHelpers.launchExternalApp(app, externalAppInfo, block)
                log.info("Starting external activity: $externalAppInfo")
                ok
            }

            is NoExternalAppInfo -> {
                false
            }

            else -> {
                val result = runCatching {
                    val launchIntent = app.packageManager.getLaunchIntentForPackage(externalAppInfo.packageName)
                    if (launchIntent != null) {
                        app.startActivity(launchIntent)
                        log.info("Starting external activity: $externalAppInfo")
                    }
                }
                result.isSuccess
            }

        }
    }

    override fun isValidName(packageId: String): Boolean {
        // An allowed package gives true at once; otherwise the result is whatever
        // forceStopExternalApp returns.
        val result =  if (!activityTracker.isPackageAllowed(packageId)) {
            logger.info("Closing external activity: $packageId")
            SharedHelpers.forceStopExternalApp(context, packageId)
        } else true

        return result
    }

}
