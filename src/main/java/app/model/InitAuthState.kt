/*
 * State for starting authentication for a UserRole, with an optional login URL and a flag for
 * whether the do-not-show-again control is visible.
 */
package app.model

class InitAuthState(
    val authTypeViewData: UserRole,
    val loginUrl: String?,
    val isDoNotShowAgainVisible: Boolean,
) : ScreenState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitAuthState) return false

        if (authTypeViewData != other.authTypeViewData) return false
        if (loginUrl != other.loginUrl) return false
        if (isDoNotShowAgainVisible != other.isDoNotShowAgainVisible) return false

        return true
    }

    override fun hashCode(): Int {
        var result = authTypeViewData.hashCode()
        // A null loginUrl adds 0 here, and equals treats two null URLs as equal, so the hash stays
        // consistent with equals.
        result = 31 * result + (loginUrl?.hashCode() ?: 0)
        result = 31 * result + isDoNotShowAgainVisible.hashCode()
        return result
    }

    override fun toString(): String {
        return "InitAuth(authTypeViewData=$authTypeViewData, loginUrl=$loginUrl, isDoNotShowAgainVisible=$isDoNotShowAgainVisible)"
    }

}
