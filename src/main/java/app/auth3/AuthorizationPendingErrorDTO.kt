/*
 * GetTokenResponse variant with only a required description; its serial name tells it apart when
 * polymorphic input is decoded.
 */
package app.auth3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.auth.data.GetTokenResponse.AuthorizationPendingErrorDTO")
data class AuthorizationPendingErrorDTO(
    val errorDescription: String
): GetTokenResponse()
