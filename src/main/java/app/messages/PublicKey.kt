package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("PUBLIC_KEY")
data class PublicKey(
    @SerialName("public_key_payload") val payload: String,
    @SerialName("current_server_time_sent") val issuedAt: Long,
    @SerialName("valid_until") val expiresAt: Long,
)
