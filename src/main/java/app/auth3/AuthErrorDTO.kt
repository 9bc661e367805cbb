/*
 * Error variant of GetTokenResponse, holding an error code and an optional description that may be
 * null.
 */
package app.auth3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.auth.data.GetTokenResponse.AuthErrorDTO")
data class AuthErrorDTO(
    val error: String,
    val errorDescription: String?
): GetTokenResponse()
