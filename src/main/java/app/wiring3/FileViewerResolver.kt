/*
 * Picks the first app, in list order, whose package name the access policy reports as reserved, or
 * returns NO_EXTERNAL_APP_INFO when none matches.
 */
package app.wiring3

import app.access.AccessPolicy
import app.external.ExternalAppInfo as FileViewerApp
import app.nortador.NoExternalAppInfo

class FileViewerResolver(
    private val fileViewerApps: List<FileViewerApp>,
    private val filter: AccessPolicy,
) {
    fun findFileViewer(): FileViewerApp {
        return fileViewerApps
            .firstOrNull { filter.isReserved(it.packageName) }
            ?: NoExternalAppInfo.NO_EXTERNAL_APP_INFO
    }
}
