/*
 * Extensions that fade a MediaPlayer out and then free it, ignoring any exception a player throws
 * when it is in the wrong state.
 */
package app.speech.playback

import android.media.MediaPlayer
import java.time.Duration
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal val fadeOutDuration = Duration.ofMillis(500)

internal suspend fun MediaPlayer.fadeOutAndRelease(duration: Duration) {

    // NonCancellable keeps the fade running even if the launching scope is cancelled.
    withContext(NonCancellable) {
        fadeVolume(length = duration)
    }

    releaseSafely()
}

internal val MediaPlayer.isPlayingSafely: Boolean
    get() = runCatching { isPlaying }.getOrDefault(false)

internal fun MediaPlayer.releaseSafely() {
    runCatching { stop() }
    runCatching { reset() }
    runCatching { release() }
}
