/*
 * When playback finishes on its own, releases the player, clears it from its entry and marks the
 * entry Completed.
 */
package app.speech.playback

import android.media.MediaPlayer

class CompletionListener(private val owner: PlaybackEntry) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        mediaPlayer.releaseSafely()
        owner.player = null
        owner.state = EntryState.Completed
    }
}
