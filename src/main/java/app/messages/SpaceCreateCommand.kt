package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.core.spacecontextservice.model.SpaceCreateCommand")
class SpaceCreateCommand(val action: String = "SPACE_CREATE", val tenant: Tenant)
