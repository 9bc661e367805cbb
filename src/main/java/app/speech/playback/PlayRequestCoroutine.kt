package app.speech.playback

import app.speech.playback.PlaybackManager.Companion.LOG
import kotlinx.coroutines.launch

/**
 * Adds a playback request to the playback flow.
 *
 * If a playback entry with the same text is already pending, or is the currently playing active
 * entry, the [playable] will be ignored.
 *
 * Otherwise the new entry replaces the pending one and starts fetching [playable]'s resource. The
 * pending entry will then be played as soon as the currently active entry has subsided.
 */
internal fun PlaybackManager.playRequest(playable: TextToSpeechRequest) {
    LOG.debug("$playable playback requested")
    // Rejected requests are stopped and never stored in pending or active.
    val entry = PlaybackEntry(this, playable)

    // given the playable has identical text to the current pending, we're not gonna work on this thing
    if (pending?.playable?.text == playable.text) {
        LOG.debug("$playable will be ignored, already pending")
        entry.stop()
        return
    }

    // given the playable has identical text to the current active, we're not gonna work on this thing
    if (active?.playable?.text == playable.text && active?.state is EntryState.Active) {
        LOG.debug("$playable will be ignored, already playing")
        entry.stop()
        pending?.apply {
            stop()
            pending = null
        }
        return
    }

    // time is ticking, take out every request that's older than that last received one
    pending?.apply { stop(); pending = null }

    // voilà, I hereby take this requests as my number one
    pending = entry

    // detect if we may prepare this coroutine for speaking
    if (entry.state is EntryState.New) {
        // The job is kept so stop() can cancel the preparation.
        entry.job = scope.launch { entry.prepareEntry() }
        entry.state = EntryState.Preparing
    }
}
