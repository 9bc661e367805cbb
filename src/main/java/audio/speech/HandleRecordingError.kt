/*
 * Ends a session after a recording error: a cancellation closes it and ignores any failure from
 * closing, while any other throwable marks the session failed.
 */
package audio.speech

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import speech.AudioSession

internal suspend fun CoroutineScope.handleRecordingError(
    throwable: Throwable,
    session: AudioSession,
) {
    if (throwable is CancellationException) {
        // Failures while closing a cancelled session are ignored
        runCatching {
            session.close()
        }
    } else {
        session.failLocked(throwable)
    }
}
