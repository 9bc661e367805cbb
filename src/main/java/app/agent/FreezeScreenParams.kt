package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * freezeDirection has no default, so the generated serializer requires it under the key
 * freeze_direction. The serial name is used as the class discriminator when this is encoded
 * polymorphically.
 */
@Serializable
@SerialName("org.nortador.nemo.agent.DisplaySourceAgent.FreezeScreenParams")
data class FreezeScreenParams(
    @SerialName("freeze_direction") val freezeDirection: String,
)
