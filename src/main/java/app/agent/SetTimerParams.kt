/*
 * Serializable wrapper holding one required timer duration value.
 */
package app.agent

import kotlinx.serialization.Serializable

@Serializable
data class SetTimerParams(
    val duration: SetTimerDuration
)
