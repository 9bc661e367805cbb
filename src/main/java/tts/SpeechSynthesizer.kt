package tts

import app.speech.AudioEncoding
import app.speech.InputType
import app.speech.TtsResponse
import app.speech.ValueResult
import app.speech.Voice

interface SpeechSynthesizer {
    suspend fun synthesize(
        token: String,
        text: String,
        voice: Voice,
        encoding: AudioEncoding,
        pitch: Double,
        rate: Double,
        format: InputType,
        code: String
    ): ValueResult<TtsResponse>
}
