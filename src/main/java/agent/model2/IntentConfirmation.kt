/*
 * Serializable intent confirmation, tagged INTENT in polymorphic JSON, carrying target, intent,
 * utterance, optional params and the confirm and cancel titles.
 */
package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("INTENT")
data class IntentConfirmation(
    val target: String,
    val intent: String,
    val utterance: String,
    val params: JsonObject? = null,
    val confirmTitle: String,
    val cancelTitle: String
) : Confirmation {
    /**
     * These getter-only properties have no backing field, so they are not serialized; name reads
     * cancelTitle and description reads confirmTitle.
     */
    override val name: String
        get() = cancelTitle
    override val description: String
        get() = confirmTitle

}
