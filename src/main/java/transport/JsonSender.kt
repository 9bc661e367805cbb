package transport

import kotlinx.serialization.json.JsonObject

/** Hands one finished analytics event on as JSON. */
fun interface JsonSender {
    fun onSend(json: JsonObject)
}
