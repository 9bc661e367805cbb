/*
 * Serializable action record with optional JSON params, under serial name ACTION.
 */
package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("ACTION")
public data class Action(public val action: String, public val params: JsonObject? = null) : Envelope
