package app.keyevent

/** Sends one key press (down and up) with the given meta state to the app in front. */
interface KeySink {
    suspend fun logEvent(keyCode: Int, metaState: Int, description: String)
}
