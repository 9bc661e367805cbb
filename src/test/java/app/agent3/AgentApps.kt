package app.agent3

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.os.Bundle
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager

/** Installs [pkg] as an app that registers agents, its agent JSON strings in array [inventory], and announces it. */
fun installAgentApp(app: Application, pkg: String, inventory: Int, strings: (Int) -> Array<String>) {
    val pm = shadowOf(app.packageManager)
    pm.installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply {
            packageName = pkg
            metaData = Bundle().apply {
                putBoolean("org.nortador.metadata.agent.registered", true)
                putInt("org.nortador.metadata.agent.inventory", inventory)
            }
        }
    })
    @Suppress("DEPRECATION")
    ShadowPackageManager.resources[pkg] = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
        override fun getStringArray(id: Int): Array<String> = strings(id)
    }
    pm.addChangedPackage(0, pkg)
}
