/*
 * Function object that maps the owner TimerAgent's timers flow to JSON with timersToJson, as a
 * StateFlow seeded with the current timers.
 */
package app.agent

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import app.timers.timersToJson

class SettingsFlowFactory(private val owner: TimerAgent, private val json: Json) : () -> StateFlow<JsonObject> {
    override fun invoke(): StateFlow<JsonObject> {
        val agent = owner
        val format = json
        // Eagerly starts collecting immediately in the agent's scope, so each invoke adds a
        // collector that runs as long as that scope does.
        return agent.timers.map { timersToJson(it, format) }.stateIn(agent.scope, SharingStarted.Eagerly, timersToJson(agent.timers.value, format))
    }
}
