/*
 * Wraps a UserRole as the SelfRoleProvider state for authentication that could not be initialized,
 * and exposes it as role.
 */
package app.model

class LoginInitFailedState(val authTypeViewData: UserRole) : SelfRoleProvider() {

    override val role: UserRole
        get() = authTypeViewData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginInitFailedState) return false

        return authTypeViewData == other.authTypeViewData
    }

    override fun hashCode(): Int {
        return authTypeViewData.hashCode()
    }

    override fun toString(): String {
        // Prints as FailedToInitializeAuthentication rather than the class name, while equality
        // still uses only the role.
        return "FailedToInitializeAuthentication(authTypeViewData=$authTypeViewData)"
    }

}
