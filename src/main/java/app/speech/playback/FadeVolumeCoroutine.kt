package app.speech.playback

import android.media.MediaPlayer
import java.time.Duration
import kotlinx.coroutines.delay

/**
 * Fades the player down across [length] while it is playing. If
 * [length] is shorter than 1 fade step, volume is set to 0 directly.
 */
internal suspend fun MediaPlayer.fadeVolume(
    length: Duration,
) {

    if (!isPlayingSafely) {
        return
    }

    val interval = 33L
    // Example: 500 ms / 33 = 15 steps. Volume goes from 14/15 down to 0 with 14 delays, about 462
    // ms.
    val numberFrames = (length.toMillis() / interval).toInt()

    // For example, 50 ms gives 1 step, so the volume drops straight to silence.
    if (numberFrames <= 1) {
        setVolume(0f, 0f)
        return
    }

    for (frameIndex in numberFrames - 1 downTo 0) {
        // Stops fading once playback ends or the player can't report its state.
        if (!isPlayingSafely) break

        val volume = frameIndex.toFloat() / numberFrames
        setVolume(volume, volume)

        if (frameIndex > 0) {
            delay(interval)
        }
    }
}
