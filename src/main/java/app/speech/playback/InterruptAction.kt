package app.speech.playback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** Items inserted into [manager]'s queue from outside; nothing inserts any yet. */
internal class InterruptAction(private val manager: PlaybackManager) {
    val itemInsertedFlow: Flow<PlaybackEntry> = emptyFlow()
}
