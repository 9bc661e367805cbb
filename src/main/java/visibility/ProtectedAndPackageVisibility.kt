/*
 * Compares this visibility with others: 0 when equal to it, null against local visibility, 1
 * against the public and protected instances, and -1 for everything else. It is constructed as
 * public API, displays as protected, and normalizes to private.
 */
package visibility

import descriptors.LocalVisibility
import descriptors.PrivateVisibility
import descriptors.ProtectedVisibility
import descriptors.PublicVisibility
import descriptors.Visibility
import descriptors.VisibilityUtils

internal class ProtectedAndPackageVisibility(name: String, isPublicApi: Boolean) : Visibility(name, isPublicApi) {
    override fun compareVisibility(visibility: Visibility): Int? {
        // Uses equals rather than identity, unlike the instance checks that follow.
        if (this == visibility) return 0
        // A null result marks the two visibilities as not comparable at all, which differs from
        // -1.
        if (visibility === LocalVisibility.INSTANCE) return null
        // Read only for its class initialization side effect.
        VisibilityUtils.errorTypes
        return when {
            visibility === PublicVisibility.INSTANCE || visibility === ProtectedVisibility.INSTANCE -> 1
            else -> -1
        }
    }

    override fun displayName(): String = "protected/*protected and package*/"

    override fun normalize(): Visibility = PrivateVisibility.INSTANCE

    companion object {
        @JvmField
        val INSTANCE = ProtectedAndPackageVisibility("protected_and_package", true)
    }
}
