/*
 * Serializable routine record holding a name, an action and optional JSON parameters.
 */
package model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class CustomRoutineDTO(
    val name: String,
    val action: String,
    val params: JsonObject?
) {}
