/*
 * Wraps a UserRole as a disconnected SelfRoleProvider state and exposes it as role.
 */
package app.model

class LoginDisconnectedState(val authTypeViewData: UserRole) : SelfRoleProvider() {

    override val role: UserRole
        get() = authTypeViewData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An AuthDisconnectedState with the same role fails this check, even though it prints the
        // same label.
        if (other !is LoginDisconnectedState) return false

        return authTypeViewData == other.authTypeViewData
    }

    override fun hashCode(): Int {
        return authTypeViewData.hashCode()
    }

    override fun toString(): String {
        return "Disconnected(authTypeViewData=$authTypeViewData)"
    }

}
