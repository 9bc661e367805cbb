/*
 * Wraps a PublicKey under a "data" element, with a fully qualified serial name for its serialized
 * form.
 */
package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.core.spacecontextservice.model.GetEncryptionKeyResponse")
data class GetEncryptionKeyResponse(
    val data: PublicKey,
)
