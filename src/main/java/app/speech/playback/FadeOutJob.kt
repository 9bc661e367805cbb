package app.speech.playback

import android.media.MediaPlayer

class FadeOutJob(private val player: MediaPlayer, private val owner: PlaybackEntry) {

    suspend fun run() {
        MediaPlayerUtils.fadeOutAndRelease(player, PlaybackManager.FADE_OUT_DURATION)
        // Set only after fadeOutAndRelease has returned.
        owner.setState(DeviceStateModes.RIGHT)
    }
}
