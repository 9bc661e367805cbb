/*
 * Fades out and releases a player, and marks its entry Stopped only after the fade completes.
 */
package app.speech.playback

import android.media.MediaPlayer

class FadeOutJob(private val player: MediaPlayer, private val owner: PlaybackEntry) {

    suspend fun run() {
        player.fadeOutAndRelease(fadeOutDuration)
        owner.state = EntryState.Stopped
    }
}
