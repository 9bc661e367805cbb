package payload

import agent.model.Action
import kotlinx.serialization.json.jsonPrimitive

/** The action's string parameter [name]; throws when the action has no params or no such primitive. */
fun Action.stringParam(name: String): String = requireNotNull(params) { "params == null" }.getValue(name).jsonPrimitive.content
