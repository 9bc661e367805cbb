package app.speech.playback

import android.media.MediaPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * An entry is created as new playback requests come in.
 */
class PlaybackEntry(
    // playable -> player -> instant gratification
    private val manager: PlaybackManager,
    val playable: TextToSpeechRequest
) {

    private val stateDelegate = EntryStateObserver(this, manager)

    /**
     * State of this entry, updates will be passed on to the [PlaybackManager].
     */
    internal var state: EntryState by stateDelegate

    /**
     * Preparation job of this entry, cleared once preparing ends.
     */
    internal var job: Job? = null

    /**
     * Player of this entry, will be maintained within the [stateDelegate] flow.
     */
    internal var player: MediaPlayer? = null

    /**
     * Stops playback of this entry.
     */
    fun stop() {
        // The completion listener is detached before the fade, then the player fades over DELAY on
        // the manager scope and is released.
        if (state is EntryState.Active) {
            // startPending assigns player before setting Active, so it is non-null here.
            val m = player!!
            player = null
            m.setOnCompletionListener(null)
            manager.scope.launch { m.fadeOutAndRelease(PlaybackManager.DELAY) }
            state = EntryState.Stopped
        } else if (state is EntryState.Operation) {
            // The cancelled prepareEntry keeps its hands off state, so Left stands.
            job?.takeIf(Job::isActive)?.apply {
                cancel()
                job = null
            }
            state = EntryState.Left
        }
    }
}
