package app.player

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.slf4j.Logger

/** Opens a socket with the request [block] builds; returns once it is open, throws if it fails to open. */
internal suspend fun startSession(httpClient: OkHttpClient, block: suspend Request.Builder.() -> Unit, log: Logger): CommandSink {
    val request = Request.Builder().apply { block() }.build()
    val incoming = MutableSharedFlow<Any>(extraBufferCapacity = Int.MAX_VALUE)
    val closeReason = CompletableDeferred<CloseReason>()
    val opened = CompletableDeferred<Unit>()
    val webSocket = httpClient.newWebSocket(request, object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) { opened.complete(Unit) }
        override fun onMessage(webSocket: WebSocket, text: String) { incoming.tryEmit(text) }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(code, null) }
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) { closeReason.complete(CloseReason(code, reason)) }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            opened.completeExceptionally(if (response != null) FailureResponse(t, response) else t)
            closeReason.complete(CloseReason(1006, t.toString()))
        }
    })
    try {
        opened.await()
    } catch (e: CancellationException) {
        webSocket.cancel()
        throw e
    }
    return OkhttpWebSocketSession(webSocket, incoming, closeReason, log)
}
