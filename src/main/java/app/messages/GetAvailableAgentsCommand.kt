package app.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.core.spacecontextservice.model.GetAvailableAgentsCommand")
class GetAvailableAgentsCommand(val action: String = "GET_TENANTS_AGENTS_SPI")
