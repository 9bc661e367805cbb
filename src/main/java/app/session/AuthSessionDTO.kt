/*
 * Serializable session record with an id, access, ID and refresh tokens, and a UserRole, under a
 * fixed serial name.
 */
package app.session

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.auth.storage.AuthSessionDTO")
data class AuthSessionDTO(
    val sessionId: String,
    val accessToken: String,
    val idToken: String,
    val refreshToken: String,
    val type: UserRole
)
