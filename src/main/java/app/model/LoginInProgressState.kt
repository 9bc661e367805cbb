/*
 * Login-in-progress SelfRoleProvider state that carries the role and a non-null authentication
 * URL, and both take part in equality and hashing.
 */
package app.model

class LoginInProgressState(val authTypeViewData: UserRole, val authUrl: String) :
    SelfRoleProvider() {

    override val role: UserRole
        get() = authTypeViewData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginInProgressState) return false

        if (authTypeViewData != other.authTypeViewData) return false
        if (authUrl != other.authUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = authTypeViewData.hashCode()
        // Two states for the same role become unequal as soon as their authUrl differs, because
        // equals compares both fields.
        result = 31 * result + authUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "InProgress(authTypeViewData=$authTypeViewData, authUrl=$authUrl)"
    }

}
