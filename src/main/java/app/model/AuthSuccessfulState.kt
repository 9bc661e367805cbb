/*
 * Marks successful authentication for a UserRole as a ScreenState; its equality, hash and text all
 * come from that role alone.
 */
package app.model

class AuthSuccessfulState(val authTypeViewData: UserRole) : ScreenState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthSuccessfulState) return false

        return authTypeViewData == other.authTypeViewData
    }

    override fun hashCode(): Int {
        return authTypeViewData.hashCode()
    }

    override fun toString(): String {
        return "AuthSuccessful(authTypeViewData=$authTypeViewData)"
    }

}
