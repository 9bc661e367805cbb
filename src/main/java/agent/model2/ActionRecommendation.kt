/*
 * Serializable recommendation: title, target, action and optional JSON params; its serial name
 * "ACTION" tags it among ConfigHolder subtypes.
 */
package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("ACTION")
data class ActionRecommendation(
    val title: String,
    val target: String,
    val action: String,
    val params: JsonObject? = null
): ConfigHolder
