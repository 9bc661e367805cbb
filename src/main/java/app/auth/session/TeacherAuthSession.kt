/*
 * Has the same shape as GuestAuthSession: a session id plus access, id and refresh tokens.
 */
package app.auth.session

data class TeacherAuthSession(
    val sessionId: String,
    val accessToken: String,
    val idToken: String,
    val refreshToken: String,
) : AuthSession()
