/*
 * Implements an agent session that forwards actions to another app as explicit broadcasts. The id
 * and title are fixed strings, and no state flow is exposed. Only sendMessage does any work.
 */
package normebex

import agent.model.Action
import agent.model.ActionImpl
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.StateFlow

class AndroidIntentAgent(
    private val context: Context,
    private val packageName: String,
    private val intentReceiver: String
) : AgentSession {
    override val id: String
        get() = "AndroidIntentAgent"
    override val title: String
        get() = "NoVersion"
    override val state: StateFlow<Unit>?
        get() = null

    override suspend fun runTask(query: AgentEvent, tools: ToolFinder) {
        throw NullPointerException()
    }

    override suspend fun sendMessage(action: Action, tools: ToolDescriptor) {
        val intent = Intent()
        // Throws ClassCastException if the action is not an ActionImpl.
        intent.action = (action as ActionImpl).action
        // The receiver class name is the package name, a dot, then intentReceiver. For example,
        // "com.x" and "Rx" give "com.x.Rx".
        intent.component = ComponentName(packageName, "$packageName.$intentReceiver")
        // The params are sent as their toString text under the "params" extra.
        intent.putExtra("params", action.params.toString())
        context.sendBroadcast(intent)
    }

    override suspend fun cancelTask(event: AgentCommand, tools: ToolGroup) {
        throw NullPointerException()
    }

}
