package specs

import app.external.ExternalAppInfo
import app.nortador.ColorSpec

/** An app known by its package only. */
class PackageSpec(val packageId: String) : ExternalAppInfo(packageId)

/** An app with a web address to open instead, and the error shown when neither works. */
class WebFallbackSpec(packageName: String, className: String, val url: String, val errorResId: Int) :
    ColorSpec(packageName, className)
