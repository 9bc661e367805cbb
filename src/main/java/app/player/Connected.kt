/*
 * Connection state that forwards every CommandSink call to the wrapped session.
 */
package app.player

data class Connected(
    private val session: CommandSink,
) : ConnectionState, CommandSink by session
