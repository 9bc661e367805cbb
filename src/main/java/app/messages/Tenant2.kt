/*
 * Serializable tenant holding a space id; toString prints it under the name Tenant.
 */
package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("org.nortador.core.spacecontextservice.model.SpaceIdResponse2.Tenant")
@Serializable
data class Tenant2(val spaceId: String) {
    override fun toString(): String = "Tenant(spaceId=" + spaceId + ")"
}
