package app.player

import kotlinx.coroutines.flow.SharedFlow

/** A live socket session: incoming messages, sending, closing, and the close reason. */
interface CommandSink {
    val flow: SharedFlow<Any>
    fun close()
    suspend fun await(): CloseReason
    suspend fun send(text: String)
}
