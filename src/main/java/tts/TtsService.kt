package tts

/** Posts to [endpoint] of the TTS service with every argument as a header; the body, or null on failure. */
internal interface TtsService {
    suspend fun postRequest(endpoint: String, headers: Map<String, String>): String?
}
