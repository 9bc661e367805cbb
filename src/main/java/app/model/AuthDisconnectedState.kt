/*
 * Wraps a UserRole as a disconnected ManagedRoleProvider state and exposes it as role.
 */
package app.model

class AuthDisconnectedState(val authTypeViewData: UserRole) : ManagedRoleProvider() {

    override val role: UserRole
        get() = authTypeViewData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthDisconnectedState) return false

        return authTypeViewData == other.authTypeViewData
    }

    override fun hashCode(): Int {
        return authTypeViewData.hashCode()
    }

    override fun toString(): String {
        // Prints the same label as LoginDisconnectedState, but equals still keeps the two classes
        // apart.
        return "Disconnected(authTypeViewData=$authTypeViewData)"
    }

}
