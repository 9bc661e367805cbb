/*
 * Pairs a UserRole with a ConnectionError as a ScreenState; unlike the connection states, it does
 * not extend ManagedRoleProvider.
 */
package app.model

class AuthFailedState(val authTypeViewData: UserRole, val errorType: ConnectionError) :
    ScreenState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthFailedState) return false

        if (authTypeViewData != other.authTypeViewData) return false
        if (errorType != other.errorType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = authTypeViewData.hashCode()
        // Mixes both fields with the usual multiplier of 31, so a state with an equal role and an
        // equal error hashes the same, in step with equals.
        result = 31 * result + errorType.hashCode()
        return result
    }

    override fun toString(): String {
        return "AuthFailed(authTypeViewData=$authTypeViewData, errorType=$errorType)"
    }

}
