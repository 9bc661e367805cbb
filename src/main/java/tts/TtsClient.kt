/*
 * Synthesizes speech by posting every parameter, the bearer token included, as request headers to
 * the synthesize endpoint and decoding the reply body as a TtsResponse. Any failure ends in a
 * FAILURE result with no value: a null body from the HTTP service and a body that won't decode are
 * treated alike.
 */
package tts

import kotlinx.serialization.json.Json
import app.speech.AudioEncoding
import app.speech.InputType
import app.speech.ResultStatus
import app.speech.TtsResponse
import app.speech.ValueResult
import app.speech.Voice

internal class TtsClient(ttsUrl: TtsEndpoint): SpeechSynthesizer {

    private val service: TtsService = TtsHttpService(ttsUrl)
    private val json: Json = Json { TtsConfigurer.JSON_CONFIG(this) }

    override suspend fun synthesize(
        token: String,
        text: String,
        voice: Voice,
        encoding: AudioEncoding,
        pitch: Double,
        rate: Double,
        format: InputType,
        code: String
    ): ValueResult<TtsResponse> = service.postRequest(
        "synthesize",
        mapOf(
            "audioEncoding" to encoding.name,
            "pitch" to pitch.toString(),
            "speakingRate" to rate.toString(),
            "text" to text,
            "format" to format.name,
            "languageCode" to code,
            "voice" to voice.id,
            "Authorization" to "Bearer $token"
        )
    )?.let { r ->
        try {
            // Extra keys in the body are ignored, because this decoder is built with the JSON
            // configuration that sets ignoreUnknownKeys.
            ValueResult(ResultStatus.SUCCESS, json.decodeFromString<TtsResponse>(r))
        } catch (ignored: Throwable) {
            ValueResult<TtsResponse>(ResultStatus.FAILURE, null)
        }
    } ?: ValueResult(ResultStatus.FAILURE, null)

}
