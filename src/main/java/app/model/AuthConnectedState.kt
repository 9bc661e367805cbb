/*
 * Wraps a UserRole as a connected ManagedRoleProvider state and exposes it as role.
 */
package app.model

class AuthConnectedState(val authTypeViewData: UserRole) : ManagedRoleProvider() {

    override val role: UserRole
        get() = authTypeViewData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only this exact class counts, so a LoginConnectedState holding the same role is not
        // equal.
        if (other !is AuthConnectedState) return false

        return authTypeViewData == other.authTypeViewData
    }

    override fun hashCode(): Int {
        return authTypeViewData.hashCode()
    }

    override fun toString(): String {
        return "Connected(authTypeViewData=$authTypeViewData)"
    }

}
