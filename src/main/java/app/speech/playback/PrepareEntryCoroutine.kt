package app.speech.playback

import java.util.concurrent.CancellationException

/**
 * Prepares this [PlaybackEntry.playable] for playback. Entry state is
 * updated after preparing.
 */
internal suspend fun PlaybackEntry.prepareEntry() {
    try {
        playable.fetchSource()
        state = EntryState.Ready
    } catch (e: CancellationException) {
        // the entry was stopped while preparing
    } catch (e: Throwable) {
        PlaybackManager.LOG.error("$playable failed to prepare", e)
        state = EntryState.Failed
    } finally {
        // Cleared in every outcome, so a later stop() finds no job to cancel.
        job = null
    }
}
