package app.auth3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys follow the OAuth device authorization response, where expires_in and interval are seconds.
 * Explicit names keep those keys if properties are renamed.
 */
@Serializable
@SerialName("org.nortador.nemo.auth.data.InitAuthResponseDTO")
data class InitAuthResponseDTO(
    @SerialName("device_code") val device_code: String,
    @SerialName("user_code") val user_code: String,
    @SerialName("verification_uri") val verification_uri: String,
    @SerialName("verification_uri_complete") val verification_uri_complete: String,
    @SerialName("expires_in") val expires_in: Int,
    @SerialName("interval") val interval: Int
)
