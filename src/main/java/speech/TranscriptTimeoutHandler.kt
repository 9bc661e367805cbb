package speech

import java.util.concurrent.TimeoutException

class TranscriptTimeoutHandler(
    private val session: SpeechSession
) {

    suspend fun handle() {
        // The message reuses startOffset, the same duration the watchdog waits before timing out.
        val error = TimeoutException("Failed to receive final transcript after ${session.startOffset}")
        session.failLocked(error)
    }

}
