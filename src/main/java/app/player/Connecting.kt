/*
 * Connection-attempt state; cause is the failure before a retry, else null.
 */
package app.player

data class Connecting(
    val cause: Throwable?,
) : ConnectionState
