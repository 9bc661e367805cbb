package speech

import java.util.concurrent.TimeoutException

class TranscriptTimeoutHandler(
    private val session: SpeechSession
) {

    suspend fun handle() {
        // The message reuses startOffset, the same duration the watchdog waits before timing out.
        val error = TimeoutException("Failed to receive final transcript after ${session.startOffset}")
        // Under the session's lock, so audio still arriving can't record its own failure over this one.
        session.fail(error)
    }

}
