package app.player

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.WebSocket
import org.slf4j.Logger

/**
 * OkHttp-based WebSocket session.
 *
 * Sends text messages over the socket, exposes incoming messages via [CommandSink]
 * and completes with the [CloseReason] once the socket is closed.
 */
data class OkhttpWebSocketSession(
    private val webSocket: WebSocket,
    private val incomingToProcess: MutableSharedFlow<Any>,
    private val closeReasonRef: CompletableDeferred<CloseReason>,
    private val log: Logger,
) : CommandSink {
    /**
     * Read-only view so consumers cannot emit into incoming.
     */
    private val incoming: SharedFlow<Any> = incomingToProcess.asSharedFlow()

    override val flow get() = incoming

    /**
     * 1000 is the WebSocket normal-closure code.
     */
    override fun close() {
        webSocket.close(1000, "Normal close")
        log.debug("Session closed")
    }

    /**
     * Suspends until closeReasonRef is completed when the socket closes.
     */
    override suspend fun await() = closeReasonRef.await()

    override suspend fun send(text: String) {
        // A false result from send is treated as a failed send and throws instead of dropping the
        // message.
        if (!webSocket.send(text)) {
            error("Failed to send: $text")
        }
        log.debug("Sent message: $text")
    }
}
