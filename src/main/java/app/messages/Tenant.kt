/*
 * Serializable tenant record in which name, role and context are required, while type defaults to
 * CLIENT, status to ONLINE and agents to empty.
 */
package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("org.nortador.core.spacecontextservice.model.SpaceCreateCommand.Tenant")
@Serializable
class Tenant(
    val name: String,
    val alternateId: String? = null,
    val type: String = "CLIENT",
    val role: String,
    val status: String = "ONLINE",

    val context: SystemLocale,
    val agents: List<SpaceAgent> = emptyList(),
)
