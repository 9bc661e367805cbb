/*
 * Serializable snapshot of one timer, holding its id, its duration in seconds and whether it is
 * running.
 */
package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class TimerContext {
    @Serializable
    @SerialName("org.nortador.nemo.agent.TimerContext.Instance")
    data class Instance(
        val id: Int,
        val durationInSeconds: Long,
        val isRunning: Boolean
    )
}
