/*
 * Wraps a UserRole as a failed SelfRoleProvider login state and exposes it as role.
 */
package app.model

class LoginFailureState(val authTypeViewData: UserRole) : SelfRoleProvider() {

    override val role: UserRole
        get() = authTypeViewData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginFailureState) return false

        // Only the role is compared; unlike AuthFailedState, this state carries no error detail.
        return authTypeViewData == other.authTypeViewData
    }

    override fun hashCode(): Int {
        return authTypeViewData.hashCode()
    }

    override fun toString(): String {
        return "Failure(authTypeViewData=$authTypeViewData)"
    }

}
