/*
 * Message carrying SegmentData, whose action defaults to "UTT_AUDIO_STREAM" unless the caller sets
 * it.
 */
package app.messages

import kotlinx.serialization.Serializable

@Serializable
data class ProcessSpeechSessionSegment(
    val data: SegmentData,
    val action: String = "UTT_AUDIO_STREAM",
)
