package app.flow5

import agent.model2.DeviceKind
import agent.model2.Message
import app.messages.GetAvailableAgentsResponse
import app.messages.GetEncryptionKeyResponse
import app.messages.SpaceIdResponse
import app.messages.SpaceIdResponse2
import app.messages.TranscriptionUpdate
import kotlinx.coroutines.flow.FlowCollector

// Decodes or filters each value according to [kind] and forwards non-null results downstream.
class DecodingCollector(private val downstream: FlowCollector<Any?>, private val client: SessionManager, private val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val decodedValue = when (kind) {
            0 -> runCatching { client.json.decodeFromString(GetAvailableAgentsResponse.serializer(), value as String) }.getOrNull()
            1 -> runCatching { client.json.decodeFromString(GetEncryptionKeyResponse.serializer(), value as String) }.getOrNull()
            // Tries the tenant form first, then the plain id form. "space:abc" yields "abc", and
            // an id without the prefix is kept whole.
            2 -> runCatching { client.json.decodeFromString(SpaceIdResponse2.serializer(), value as String).tenant.spaceId.substringAfter("space:") }
                .getOrElse {
                runCatching { client.json.decodeFromString(SpaceIdResponse.serializer(), value as String).id.substringAfter("space:") }.getOrNull()
            }

            3 -> {
                val message = value as Message
                val dest = message.destination
                val parts = dest.split(":")
                // Unlike the other kinds, malformed input here throws out of emit rather than
                // being dropped.
                if (parts.size < 2) {
                    error("Invalid $dest, minimum address parts length must be 2 (e.g. xx:yy)")
                }
                val version = parts[0]
                // For example, "mar1" gives 1. A non-numeric remainder throws.
                val v = version.substringAfter("mar").toInt()
                check(v == 1) { "Invalid version, must be 1" }
                val deviceKindPart = parts[1]
                val deviceKind = requireNotNull(DeviceKind.map[deviceKindPart])
                val (user, device) = when(deviceKind) {
                    DeviceKind.CLOUD -> {
                        val device = parts.getOrNull(3)
                        null to device
                    }
                    DeviceKind.CLIENT, DeviceKind.WEB -> {
                        val user = parts.getOrNull(2)
                        val tenant = parts.getOrNull(3)
                        val device = parts.getOrNull(4)
                        user to device
                    }
                }
                // WEB messages always pass. Others need a user equal to the current state, and a
                // null state matches only an empty user.
                if (deviceKind == DeviceKind.WEB || (user == (client.clientId.value ?: ""))) {
                    value
                } else {
                    client.logger.warn("Ignoring a message that was not expected by this client: $value")
                    null
                }
            }
            4 -> runCatching { client.json.decodeFromString(Message.serializer(), value as String) }.getOrNull()
            else -> runCatching { client.json.decodeFromString(TranscriptionUpdate.serializer(), value as String) }.getOrNull()
        }

        // Null means a failed decode or a filtered message, and nothing is emitted for it.
        if (decodedValue != null) downstream.emit(decodedValue)
    }
}
