/*
 * Profile screen state; the data class generates equals over all four fields, while hashCode and
 * toString are written by hand.
 */
package app.model

data class ProfileState(
    val userAvatarUrl: String,
    val isUserLoggedIn: Boolean,
    val isLogoutConfirmationVisible: Boolean,
    val isQuitConfirmationVisible: Boolean
) : ScreenState {

    override fun hashCode(): Int {
        // Mixes the same four fields that equals compares, only in a different order, so equal
        // states still hash equally.
        var result = isUserLoggedIn.hashCode()
        result = 31 * result + userAvatarUrl.hashCode()
        result = 31 * result + isLogoutConfirmationVisible.hashCode()
        result = 31 * result + isQuitConfirmationVisible.hashCode()
        return result
    }

    override fun toString(): String {
        return "Profile(isUserLoggedIn=$isUserLoggedIn, userAvatarUrl=$userAvatarUrl, isLogoutConfirmationVisible=$isLogoutConfirmationVisible, isQuitConfirmationVisible=$isQuitConfirmationVisible)"
    }

}
