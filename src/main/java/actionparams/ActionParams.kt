package actionparams

import agent.model.ActionImpl
import kotlinx.serialization.json.jsonPrimitive

/** The text of parameter [name]; throws when the action has no such parameter. */
fun ActionImpl.stringField(name: String): String = params!!.getValue(name).jsonPrimitive.content
