/*
 * Serializable confirmation carrying a target, an action, optional JSON params and two button
 * titles.
 */
package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@SerialName("ACTION")
@Serializable
data class ActionConfirmation(
    val target: String,
    val action: String,
    val params: JsonObject? = null,
    val confirmTitle: String,
    val cancelTitle: String,
) : Confirmation {
    /**
     * Both Confirmation properties are computed from the titles rather than stored separately.
     */
    override val description: String get() = confirmTitle
    override val name: String get() = cancelTitle
}
