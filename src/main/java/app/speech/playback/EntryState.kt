package app.speech.playback

/** The life of a [PlaybackEntry]: an operation before it plays, active, then finished. */
sealed class EntryState {
    sealed class Operation : EntryState()
    data object New : Operation()
    data object Preparing : Operation()
    data object Ready : Operation()
    data object Active : EntryState()
    sealed class Finished : EntryState()
    data object Completed : Finished()
    data object Stopped : Finished()
    data object Left : Finished()
    data object Failed : Finished()
}
