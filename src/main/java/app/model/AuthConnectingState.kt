/*
 * Wraps a UserRole as a connecting ManagedRoleProvider state and exposes it as role.
 */
package app.model

class AuthConnectingState(val authTypeViewData: UserRole) : ManagedRoleProvider() {

    override val role: UserRole
        get() = authTypeViewData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so an AuthConnectedState holding the same role stays
        // unequal.
        if (other !is AuthConnectingState) return false

        return authTypeViewData == other.authTypeViewData
    }

    override fun hashCode(): Int {
        return authTypeViewData.hashCode()
    }

    override fun toString(): String {
        return "Connecting(authTypeViewData=$authTypeViewData)"
    }

}
