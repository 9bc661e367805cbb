package app.auth2

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import java.util.Base64

/**
 * Decodes a JWT and exposes its payload.
 *
 * - Parse and store the JWT parts (header, payload, signature).
 *
 * @property jwt The raw JWT string.
 * @property parts List of the three JWT components: header, payload, signature.
 * @property decoder Base64 URL decoder used to decode JWT parts.
 * @property payload Decoded JsonObject representing the JWT payload.
 *
 * @see JwtToken for usage.
 */
data class DecodedJwt(val jwt: String) {
    /**
     * Exactly three dot-separated parts are required. The third part is only counted, never
     * decoded.
     */
    private val parts = jwt.split(".")
    /**
     * The URL-safe alphabet is used because JWT parts use '-' and '_'. This decoder does not
     * require '=' padding, and invalid characters throw IllegalArgumentException.
     */
    private val decoder = Base64.getUrlDecoder()

    init {
        // Fails with IllegalStateException, and the message carries the whole token.
        check(parts.size == 3) {
            "Invalid JWT: should contain 3 parts (header, payload and signature), separated by '.' but it was " +
                jwt
        }
        // The header is decoded only so that a malformed one fails here.
        decodePart(0)
    }

    /**
     * Throws if the part is not valid Base64 or does not decode to a JSON object.
     */
    private fun decodePart(part: Int): JsonObject {
        val decoded = decoder.decode(parts[part]).toString(Charsets.UTF_8)
        return Json.decodeFromString<JsonObject>(decoded)
    }

    /**
     * Declared after init, so the part-count check runs first. A short token then fails with the
     * check message rather than an index error.
     */
    val payload: JsonObject = decodePart(1)

    override fun toString(): String = "DecodedJwtImpl(jwt=$jwt)"
}
