package backgrounds

/**
 * Picks the panel backgrounds shown while a given package is in the foreground.
 */
interface BackgroundLookup {
    fun backgroundsFor(foregroundPackage: String?): List<BackgroundResource>
}
