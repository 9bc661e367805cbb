/*
 * Keeps at most one pending and one active PlaybackEntry and starts the pending one once its audio
 * is Ready, with coroutines running on a main-thread scope. startPending is called from entry
 * state changes. When an entry is still active it is only stopped, and the pending player starts
 * on a later call once active has been cleared.
 */
package app.speech.playback

import android.media.MediaPlayer
import kotlinx.coroutines.MainScope
import java.time.Duration

/**
 * Manages playback of [TextToSpeechRequest]s.
 */
class PlaybackManager {

    companion object {

        /**
         * Fade length that PlaybackEntry.stop passes to fadeOutAndRelease: 150 / 33 gives 4 volume
         * steps.
         */
        val DELAY = Duration.ofMillis(150)

        internal val LOG = org.slf4j.LoggerFactory.getLogger(PlaybackManager::class.java)

        /**
         * Starts the pending entry once it is ready, stopping the active entry first if there is one.
         */
        internal fun PlaybackManager.startPending() {

            // Returns early until the pending entry has finished fetching its source.
            if (pending?.state != EntryState.Ready) {
                return
            }

            when {

                // No new player is created in this call; the pending entry waits for a later call.
                active != null -> {
                    active?.stop()
                }

                pending?.state is EntryState.Ready -> {
                    val entry = pending ?: return
                    val audioSource = entry.playable.source
                    val player = MediaPlayer().apply {
                        setDataSource(audioSource)
                        // prepare() is synchronous, so it blocks the main thread until the source
                        // can play.
                        prepare()
                        setOnCompletionListener(
                            CompletionListener(
                                entry
                            )
                        )
                        start()
                    }
                    entry.player = player
                    // Setting Active makes the state observer move this entry from pending to
                    // active.
                    entry.state = EntryState.Active
                }
            }
        }
    }


    internal val scope = MainScope()

    internal var pending: PlaybackEntry? = null

    internal var active: PlaybackEntry? = null
}
