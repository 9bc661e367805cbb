package speech

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** One push-to-talk utterance streamed to the cloud recogniser. */
interface AudioSession {
    val settings: AudioConfig
    val sessionIndex: Int
    val sessionId: String
    suspend fun openLocked()
    suspend fun close()
    suspend fun failLocked(error: Throwable)

    companion object {
        /** How long the final transcript is awaited; the first idle timer is shorter by as much. */
        val START_OFFSET: Duration = 10.seconds
    }
}

/** Marks a session that a chat turn runs through. */
interface ChatController
