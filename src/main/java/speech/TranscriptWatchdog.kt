/*
 * Waits up to the session's startOffset for the final transcript. If the time runs out, the
 * awaiter is cancelled and a TimeoutException is recorded on the session instead.
 */
package speech

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class TranscriptWatchdog(
    private val session: SpeechSession
) {

    suspend fun watch() {
        session.logger.info("Starting result watchdog ...")
        try {
            withTimeout(session.startOffset) {
                FinalTranscriptAwaiter(session).await()
            }
        } catch (e: TimeoutCancellationException) {
            // The handler runs as a separate coroutine in spaceContextService, so watch returns
            // without waiting for it to finish.
            session.spaceContextService.launch {
                TranscriptTimeoutHandler(session).handle()
            }
        }
    }

}
