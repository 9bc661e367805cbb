/*
 * Request whose property names differ from its wire names: type is sent as "action", source as
 * "type", token as "alternateId" and segments as "agents". name, role and context have no defaults
 * and must be given.
 */
package app.messages

import kotlinx.serialization.Serializable

@Serializable
@kotlinx.serialization.SerialName("org.nortador.core.spacecontextservice.model.SpaceTenantUpdateCommand")
class SpaceSessionRequest(
    @kotlinx.serialization.SerialName("action") val type: String = "SPACE_TENANT_PARTIAL_UPDATE",
    @kotlinx.serialization.SerialName("type") val source: String = "CLIENT",
    val name: String,
    val role: String,
    val status: String = "ONLINE",
    @kotlinx.serialization.SerialName("alternateId") val token: String? = null,
    val context: SystemLocale,
    @kotlinx.serialization.SerialName("agents") val segments: List<SpaceAgent> = emptyList()
)
