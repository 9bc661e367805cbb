/*
 * Serializable model of the timer context: a list of entries, each with an id, a length in
 * seconds, a kind, an active or paused state and an optional label. SerialName fixes the
 * serialized type name.
 */
package app.agent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.agent.TimerContext")
data class TimerContext(val instances: List<TimerContextElement>)

@Serializable
data class TimerContextElement(
    val id: String,
    val timerInSeconds: Int,
    val timerType: TIME_TYPE,
    val state: TIME_STATE,
    val label: String?,
) {
    enum class TIME_TYPE {
        TIMER,
        ALARM,
    }

    enum class TIME_STATE {
        ACTIVE,
        PAUSED,
    }
}
