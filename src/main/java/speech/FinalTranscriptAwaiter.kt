/*
 * Suspends until the session's status flow emits a PostProcessedTranscript. It then logs the event
 * and moves the session to FinalTranscriptResult, carrying the text and the time elapsed since
 * startMark.
 */
package speech

import app.messages.PostProcessedTranscript
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

class FinalTranscriptAwaiter(
    private val session: SpeechSession
) {

    suspend fun await() {
        session.spaceContextService.statusFlow
            .filterIsInstance<PostProcessedTranscript>()
            .first().text
            .also {
                session.logger.info("Final transcript received")
                session.updateState(
                    FinalTranscriptResult(it, session.startMark.elapsedNow())
                )
            }
    }

}
