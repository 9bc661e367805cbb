package app.model

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import app.nortador.ColorSpec
import org.slf4j.LoggerFactory

/**
 * The app's own helpers from the R8 bucket SharedHelpers.kt (left out of the build): starting an
 * app at a named activity and force-stopping another app.
 */
object SharedHelpers {
    /**
     * Returns true only if the reflective call completed. A missing method, denied access or any
     * other failure is logged and yields false.
     */
    @JvmStatic
    fun forceStopExternalApp(context: Context, packageId: String): Boolean {
        return runCatching {
            val activityManager = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Hidden system API, reached through reflection
            val forceStopPackage = activityManager.javaClass.getDeclaredMethod("forceStopPackage", String::class.java)
            forceStopPackage.isAccessible = true
            forceStopPackage.invoke(activityManager, packageId)
        }.onFailure { e ->
            LoggerFactory.getLogger(javaClass).debug("Error trying to close an external application", e)
        }.isSuccess
    }

    /**
     * block runs after the class name and NEW_TASK are set, so it can add extras or change flags.
     * Any failure, such as no matching activity, returns false without logging.
     */
    @JvmStatic
    fun launchExternalApp(context: Context, externalAppInfo: ColorSpec, block: Intent.() -> Unit): Boolean {
        return runCatching {
            val intent = Intent()
            intent.setClassName(externalAppInfo.packageName, externalAppInfo.className)
            // NEW_TASK lets this start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.block()
            context.startActivity(intent)
        }.isSuccess
    }
}
