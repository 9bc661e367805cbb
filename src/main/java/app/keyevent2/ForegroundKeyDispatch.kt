/*
 * Runs a KeyEventImpl, built from the mapped key code as a string and the event's action, on the
 * record's agent.
 */
package app.keyevent2

import app.agent2.AgentRecord
import `in`.AgentCallback
import `in`.KeyCodeMapping
import agent.model.KeyEventImpl
import app.usb.rcu.RemoteControlUnitKeyEvent

// Forwards a key event to the session of the foreground agent.
class ForegroundKeyDispatch(
    private val agent: AgentRecord,
    private val keyEvent: RemoteControlUnitKeyEvent,
) {

    suspend fun dispatch() {
        val agent = agent.agent
        // The !! throws for an unmapped key; KeyEventHandler returns before creating this object
        // for any key missing from KeyCodeMapping.
        val keyCode = KeyCodeMapping.map[keyEvent.key]!!.keyCode.toString()
        val action = keyEvent.action

        agent.runTask(KeyEventImpl(keyCode, action), AgentCallback())
    }
}
