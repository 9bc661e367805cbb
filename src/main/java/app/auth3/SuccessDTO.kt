/*
 * Successful GetTokenResponse variant carrying three tokens and their lifetime in seconds, held as
 * a Long.
 */
package app.auth3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no per-property serial names, keys must match the camelCase property names exactly.
 */
@Serializable
@SerialName("org.nortador.nemo.auth.data.GetTokenResponse.SuccessDTO")
data class SuccessDTO(
    val authToken: String,
    val idToken: String,
    val refreshToken: String,
    val expiresInSeconds: Long
): GetTokenResponse()
