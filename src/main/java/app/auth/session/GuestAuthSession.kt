/*
 * Groups a session id with access, id and refresh tokens as an AuthSession.
 */
package app.auth.session

data class GuestAuthSession(
    val sessionId: String,
    val accessToken: String,
    val idToken: String,
    val refreshToken: String,
) : AuthSession()
