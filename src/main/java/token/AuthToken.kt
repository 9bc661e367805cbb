/*
 * Token that wraps a string, and toString returns that raw string.
 */
package token

data class AuthToken(val value: String) : Token {
    override fun toString(): String = value
}
