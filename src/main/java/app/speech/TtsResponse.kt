/*
 * Serializable TTS reply. Only success is required; other keys may be absent and then decode as
 * null.
 */
package app.speech

import kotlinx.serialization.Serializable

@Serializable
data class TtsResponse(
    val success: Boolean,
    val message: String? = null,
    val audioContent: String? = null,
    val speechMarks: List<String>? = null,
    val startDelayMs: Long? = null,
    val endDelayMs: Long? = null
)
