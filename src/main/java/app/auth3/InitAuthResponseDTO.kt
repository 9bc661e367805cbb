/*
 * Holds the data a device-code sign-in start returns and, unlike the token responses, extends no
 * base class.
 */
package app.auth3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property's serial name maps a snake_case key to it; all six have no default, so a missing
 * key makes decoding fail.
 */
@Serializable
@SerialName("org.nortador.nemo.auth.data.InitAuthResponseDTO")
data class InitAuthResponseDTO(
    @SerialName("device_code") val deviceCode: String,
    @SerialName("user_code") val userCode: String,
    @SerialName("verification_uri") val verificationUri: String,
    @SerialName("verification_uri_complete") val verificationUriComplete: String,
    @SerialName("expires_in") val expiresIn: Int,
    @SerialName("interval") val interval: Int
)
