package app.keyevent2

import bo.ForegroundAgent
import `in`.AgentCallback
import `in`.KeyCodeMapping
import agent.model.KeyEventImpl
import app.usb.rcu.KeyEvent2

// Forwards a key event to the session of the foreground agent.
class ForegroundKeyDispatch(
    private val agent: ForegroundAgent,
    private val keyEvent: KeyEvent2,
) {

    suspend fun dispatch() {
        val agent = agent.session
        val keyCode = KeyCodeMapping.map[keyEvent.key]!!.keyCode.toString()
        val action = keyEvent.action

        agent.runTask(KeyEventImpl(keyCode, action), AgentCallback())
    }
}
