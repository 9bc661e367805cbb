/*
 * Serializable wrapper that holds the list of timer instances.
 */
package app.agent

import kotlinx.serialization.Serializable

@Serializable
data class TimerContext(
    val instances: List<TimerInstance>,
)
