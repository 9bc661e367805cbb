/*
 * Serializable parameter holder whose single field maps to the JSON key freeze_direction.
 */
package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.agent.FreezeScreenAgent.FreezeScreenParams")
data class FreezeScreenParams2(
    @SerialName("freeze_direction") val freezeDirection: String
)
