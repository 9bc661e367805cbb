package app.network

import app.analytics.EventAttributes
import app.analytics.ValueType
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import session.SessionContext
import transport.JsonSender

/** Turns analytics events into JSON for [sender], adding the producer and session attributes. */
class NetworkStateTracker(
    val producerId: String,
    private val session: SessionContext,
    val sender: JsonSender,
) {
    val callbacks: Map<String, String> get() = session.attributes

    fun toJsonObject(event: EventAttributes): JsonObject =
        JsonObject(event.attributes.mapValues { (_, typed) -> toJson(typed.first, typed.second) })

    @Suppress("UNCHECKED_CAST")
    private fun toJson(type: ValueType, value: Any): JsonElement = when (type) {
        ValueType.INT, ValueType.LONG -> JsonPrimitive(value as Number)
        ValueType.BOOLEAN -> JsonPrimitive(value as Boolean)
        ValueType.EVENT -> toJsonObject(value as EventAttributes)
        ValueType.EVENT_LIST -> JsonArray((value as List<EventAttributes>).map { toJsonObject(it) })
        ValueType.STRING_LIST -> JsonArray((value as List<*>).map { JsonPrimitive(it.toString()) })
        else -> JsonPrimitive(value.toString())
    }
}
