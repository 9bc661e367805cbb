/*
 * Wraps a UserRole as a connected SelfRoleProvider state and exposes it as role.
 */
package app.model

class LoginConnectedState(val authTypeViewData: UserRole) : SelfRoleProvider() {

    override val role: UserRole
        get() = authTypeViewData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginConnectedState) return false

        return authTypeViewData == other.authTypeViewData
    }

    override fun hashCode(): Int {
        return authTypeViewData.hashCode()
    }

    override fun toString(): String {
        // Prints the same label as AuthConnectedState, yet the two stay unequal because equals
        // checks the exact class.
        return "Connected(authTypeViewData=$authTypeViewData)"
    }

}
