package app.nortador

import app.external.ExternalAppInfo

/** An app started at a named activity. */
open class ColorSpec(packageName: String, val className: String) : ExternalAppInfo(packageName) {
    override fun toString() = "ColorSpec($packageName/$className)"
}
