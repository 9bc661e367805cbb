/*
 * Carries the token set and its lifetime in seconds, typed as an InitResult and a SuccessfulState.
 */
package app.auth.session

data class DeviceAuthSuccessful(
    val authToken: String,
    val refreshToken: String,
    val idToken: String,
    val expiresInSeconds: Long
) : InitResult(), SuccessfulState {
    override fun toString(): String =
        "Successful(authToken=$authToken, refreshToken=$refreshToken, idToken=$idToken, " +
            "expiresInSeconds=$expiresInSeconds)"
}
