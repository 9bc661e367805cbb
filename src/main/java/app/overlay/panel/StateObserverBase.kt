package app.overlay.panel

/**
 * What the panel's profile view and popup report their clicks to (the overlay host).
 */
interface StateObserverBase {
    fun onLoginClicked()
    fun onLogoutClicked()
    fun onQuitClicked()
    fun onTermsAndConditionsClicked()
    fun onPrivacyPolicyClicked()
    fun onAboutClicked()
}
