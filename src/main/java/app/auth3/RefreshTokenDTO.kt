package app.auth3

import kotlinx.serialization.Serializable

/** The login server's answer to a refresh; expiresIn is in seconds. */
@Serializable
data class RefreshTokenDTO(
    val accessToken: String,
    val idToken: String,
    val expiresIn: Long
)
