package speech

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** What a session has sent and when it opened and closed (times since it was created), and its result. */
data class SpeechSessionState(
    val byteCount: Int,
    val openedAt: Duration?,
    val closedAt: Duration?,
    val result: Result<String>?,
) {
    val isOpened get() = openedAt != null

    /** Length of the audio sent: 16-bit samples at the config's rate and channels. */
    fun audioDuration(config: AudioConfig): Duration =
        (byteCount * 1000L / (2L * config.sampleRate * config.channelCount)).milliseconds
}

/** Sets the transcript [text] received at [at] as the session's result, unless it already has one. */
class FinalTranscriptResult(private val text: String, private val at: Duration) : (SpeechSessionState) -> SpeechSessionState {
    override fun invoke(state: SpeechSessionState) = state.copy(result = state.result ?: Result.success(text))
}
