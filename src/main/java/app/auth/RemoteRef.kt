package app.auth

import org.slf4j.LoggerFactory
import speech.SpeechSession
import speech.SpeechSessionState

/** Reports how each speech session ended: its transcript or its failure. */
class RemoteRef internal constructor(private val tracker: ProcessingTracker) {
    private val logger = LoggerFactory.getLogger(RemoteRef::class.java)

    fun log(session: SpeechSession, state: SpeechSessionState) {
        val result = state.result ?: return
        result.fold(
            { logger.info("Session ${session.sessionIndex} transcript after ${state.closedAt}: $it") },
            { logger.warn("Session ${session.sessionIndex} failed: ${it.message}") },
        )
    }
}
