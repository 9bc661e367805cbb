package app.timers

import app.agent.TimerContext
import app.agent.TimerContextElement
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

/** The timers as the timer agent's JSON state: {"instances":[...]}. */
fun timersToJson(timers: List<TimerContextElement>, json: Json): JsonObject =
    json.encodeToJsonElement(TimerContext(timers)).jsonObject
