package app.connection

import kotlinx.coroutines.flow.StateFlow

/** The cloud client that push-to-talk speaks through. */
interface SpeechClient {
    val connectionState: StateFlow<ClientState>
}
