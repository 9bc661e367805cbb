package app.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Request

interface PlayerController {
    val state: StateFlow<ConnectionState>
    val events: Flow<Any>
    suspend fun sendCommand(message: String)
    suspend fun awaitReady()
    suspend fun applyConfig(block: suspend Request.Builder.() -> Unit)
}
