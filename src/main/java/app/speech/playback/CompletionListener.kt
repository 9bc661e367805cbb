package app.speech.playback

import android.media.MediaPlayer

class CompletionListener(private val owner: PlaybackEntry) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        MediaPlayerUtils.releaseSafely(mediaPlayer)
        // Cleared after release so owner no longer holds a released player.
        owner.player = null
        owner.setState(DeviceStateModes.ALTERNATE)
    }
}
