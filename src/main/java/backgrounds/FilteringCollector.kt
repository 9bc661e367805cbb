/*
 * Wraps a downstream collector and rewrites each emitted value according to mode: mode 0 strips
 * unwanted windows from a window list, and any other mode turns a package name into a
 * BackgroundList from the lookup.
 */
package backgrounds

import app.launcher.KnownLaunchers
import app.window.WindowInfo
import kotlinx.coroutines.flow.FlowCollector
import launcher.LauncherPackageResolver
import org.slf4j.LoggerFactory

private val LOGGER = LoggerFactory.getLogger(FilteringCollector::class.java)

class FilteringCollector(
    private val downstream: FlowCollector<Any?>,
    private val source: BackgroundLookup,
    private val mode: Int,
) : FlowCollector<Any?> {

    // Values are cast without checks, so the upstream flow must emit window lists in mode 0 and
    // nullable package names otherwise.
    override suspend fun emit(value: Any?) = when (mode) {
        0 -> filter(value as List<WindowInfo>)
        else -> backgrounds(value as String?)
    }

    // Drops windows owned by this app, the system UI or the home launcher.
    private suspend fun filter(value: List<WindowInfo>) {
        downstream.emit(
            value.filter {
                // The exclusion list, including the home package query, is rebuilt for each
                // window; it needs source to be a BackgroundSource whose repository is a
                // LauncherPackageResolver, or the casts throw.
                it.packageId !in listOf(
                    "org.nortador.nemo",
                    KnownLaunchers.SYSTEM_UI.packageId,
                    ((source as BackgroundSource).source as LauncherPackageResolver).getHomePackageName()
                )
            }
        )
    }

    private suspend fun backgrounds(value: String?) {
        LOGGER.debug("Getting backgrounds for foreground package: ${value ?: "NONE"}...")
        val backgrounds = source.backgroundsFor(value)
        downstream.emit(BackgroundList(backgrounds))
    }

}
