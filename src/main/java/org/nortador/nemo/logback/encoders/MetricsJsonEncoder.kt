/*
 * Forwards a metrics payload and tags it with the current user. The event's raw message must be
 * the text of a JSON object; its top-level fields are copied unchanged, and a "userId" taken from
 * the session token's "sub" claim is added.
 */
package org.nortador.nemo.logback.encoders

import app.auth2.JwtToken
import ch.qos.logback.classic.spi.ILoggingEvent
import app.access.JsonConverter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import app.session.CredentialsCleaner

class MetricsJsonEncoder(
    private val tokenRepository: CredentialsCleaner
) : JsonEncoder {
    private fun getUserId(): JsonElement {
        val sessionId = tokenRepository.sessionIdFlow.value.takeIf { it.isNotBlank() }
        return JsonConverter.toJsonElement(sessionId?.let { JwtToken(it).getClaim("sub") })
    }

    override fun getEventAsJson(event: ILoggingEvent): String = buildJsonObject {
        // A message that is not valid JSON, or not a JSON object, makes this throw, and the
        // exception leaves getEventAsJson.
        Json.parseToJsonElement(event.message).jsonObject.forEach {
            put(it.key, it.value)
        }
        // Written after the copied fields, so it replaces any "userId" that the message itself
        // contains.
        put("userId", getUserId())
    }.toString()
}
