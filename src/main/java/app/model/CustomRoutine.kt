/*
 * Holds one custom routine's text, its action with optional JSON parameters, and whether voice
 * triggering is enabled.
 */
package app.model

import kotlinx.serialization.json.JsonObject

data class CustomRoutine(
    val routineText: String,
    val action: String,
    val actionParams: JsonObject?,
    val isVoiceEnabled: Boolean
) {
    override fun toString(): String =
        "Routine(routineText=$routineText, action=$action, actionParams=$actionParams, isVoiceEnabled=$isVoiceEnabled)"
}
