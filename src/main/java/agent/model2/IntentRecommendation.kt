/*
 * Serializable record naming a target, intent and utterance, with optional JSON params, under
 * serial name INTENT.
 */
package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("INTENT")
public data class IntentRecommendation(
    public val target: String,
    public val intent: String,
    public val utterance: String,
    public val params: JsonObject? = null,
) : ConfigHolder
