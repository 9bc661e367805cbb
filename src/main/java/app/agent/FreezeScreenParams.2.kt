package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is used as the class discriminator when this is encoded polymorphically.
 */
@Serializable
@SerialName("org.nortador.nemo.agent.DisplaySourceAgent.FreezeScreenParams")
data class FreezeScreenParams(
    @SerialName("freeze_direction") val freezeDirection: String,
)
