/*
 * Compares this visibility with others: it returns 0 only for this same instance, 1 for the public
 * and protected instances, and -1 for every other visibility, so it never returns null. It
 * displays as public with a package marker, and normalize turns it into private.
 */
package visibility

import descriptors.PrivateVisibility
import descriptors.ProtectedVisibility
import descriptors.PublicVisibility
import descriptors.Visibility
import descriptors.VisibilityUtils

internal class PackageVisibility(name: String, isPublicApi: Boolean) : Visibility(name, isPublicApi) {
    override fun compareVisibility(visibility: Visibility): Int? {
        // This is an identity check, so another PackageVisibility object falls through to -1.
        if (this === visibility) return 0
        // Read only for its class initialization side effect.
        VisibilityUtils.errorTypes
        return when {
            visibility === PublicVisibility.INSTANCE || visibility === ProtectedVisibility.INSTANCE -> 1
            else -> -1
        }
    }

    override fun displayName(): String = "public/*package*/"

    override fun normalize(): Visibility = PrivateVisibility.INSTANCE

    companion object {
        @JvmField
        val INSTANCE = PackageVisibility("package", false)
    }
}
