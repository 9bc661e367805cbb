/*
 * Resolves package names. The default home app's package comes from the PackageManager, and a
 * spec's launcher package is just its packageId.
 */
package launcher

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import specs.PackageSpec

class LauncherPackageResolver(
    private val context: Context
): UserRepository {

    fun getHomePackageName(): String {
        val pm = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        // The !! throws NullPointerException when no activity handles the home intent.
        return pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!!
            .activityInfo.packageName
    }

    /** The package the panel runs [spec]'s app under. */
    fun resolveLauncherPackage(spec: PackageSpec): String = spec.packageId

}
