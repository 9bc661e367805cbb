/*
 * Recursively turns plain Kotlin values into kotlinx.serialization JSON trees, where toJsonElement
 * dispatches on runtime type and toJsonObject calls back into it for each map value.
 */
package app.access

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement

object JsonConverter {
    /**
     * Converts a Kotlin object to a JsonElement.
     */
    fun toJsonElement(value: Any?): JsonElement {
        // Lists and maps recurse, map keys become strings via toString so keys 1 and "1" collide,
        // and other types go to Json.encodeToJsonElement.
        return when (value) {
            null -> kotlinx.serialization.json.JsonNull
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is String -> JsonPrimitive(value)
            is List<*> -> JsonArray(value.map { toJsonElement(it) })
            is Map<*, *> -> toJsonObject(value.mapKeys { it.key.toString() })
            else -> kotlinx.serialization.json.Json.encodeToJsonElement(value)
        }
    }

    /**
     * Converts a Map<String, Any?> to a JsonObject.
     */
    fun toJsonObject(map: Map<String, Any?>): JsonObject {
        return JsonObject(map.mapValues { toJsonElement(it.value) })
    }
}
