package app.auth2

import kotlinx.serialization.json.jsonPrimitive

/**
 * Wraps a raw JWT and gives access to its claims.
 *
 * - Parses the payload of the JWT once and provides access to its claims.
 *
 * @property token The raw JWT string.
 * @property decoded An instance of [DecodedJwt] representing the parsed contents of the token.
 *
 * @see DecodedJwt for internal parsing logic.
 */
data class JwtToken(val token: String) {
    private val logger = org.slf4j.LoggerFactory.getLogger(JwtToken::class.java)
    /**
     * Parsing happens during construction, so a malformed token makes the constructor throw.
     */
    private val decoded = DecodedJwt(token)

    /**
     * Returns "" for an absent claim. A blank claim is logged but returned unchanged, and an array
     * or object claim makes jsonPrimitive throw.
     */
    fun getClaim(name: String): String {
        val claim = decoded.payload[name]?.jsonPrimitive?.content
        if (claim.isNullOrBlank()) logger.trace("Failed to get claim $name")
        return claim ?: ""
    }

    override fun toString(): String = "JWTToken(token=$token)"
}
