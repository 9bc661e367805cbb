package app.speech.playback

/** Synthesized audio kept by text and voice. */
interface SpeechAudioCache {
    fun read(text: String, voice: String): ByteArray?
    fun write(text: String, voice: String, bs: ByteArray)
}
