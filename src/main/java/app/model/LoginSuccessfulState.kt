/*
 * Wraps a UserRole as a successful SelfRoleProvider login state and exposes it as role.
 */
package app.model

class LoginSuccessfulState(val authTypeViewData: UserRole) : SelfRoleProvider() {

    override val role: UserRole
        get() = authTypeViewData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Unlike AuthSuccessfulState, this one is a role provider, and the two never compare
        // equal, even when they hold the same role.
        if (other !is LoginSuccessfulState) return false

        return authTypeViewData == other.authTypeViewData
    }

    override fun hashCode(): Int {
        return authTypeViewData.hashCode()
    }

    override fun toString(): String {
        return "Successful(authTypeViewData=$authTypeViewData)"
    }

}
