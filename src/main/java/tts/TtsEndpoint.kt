package tts

/** Where the TTS service is reached. */
fun interface TtsEndpoint {
    fun baseUrl(): String
}
