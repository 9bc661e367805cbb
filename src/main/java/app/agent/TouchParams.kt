/*
 * Serializable payload with one required action string.
 */
package app.agent

import kotlinx.serialization.Serializable

@Serializable
data class TouchParams(
    val action: String,
)
