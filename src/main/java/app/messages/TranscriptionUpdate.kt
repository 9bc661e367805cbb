/*
 * Serializable wrapper that nests one Transcript under a data field.
 */
package app.messages

import kotlinx.serialization.Serializable

@Serializable
data class TranscriptionUpdate(
    val data: Transcript
)
