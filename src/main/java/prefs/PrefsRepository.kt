package prefs

/** The vendor service client as the app parts that close apps see it (app.support2.SupportServiceClient). */
interface PrefsRepository {
    /** True when the vendor service closed [packageId] itself. */
    fun isPackageAllowed(packageId: String): Boolean
}
