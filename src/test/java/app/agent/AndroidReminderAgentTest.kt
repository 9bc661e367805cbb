package app.agent

import agent.model.ActionImpl
import app.reminder.EventStream
import app.reminder.ReminderRequest
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

class AndroidReminderAgentTest {
    @Test
    fun publishesTheReminderWithItsOptionalPage() = runBlocking {
        val stream = EventStream()
        val agent = AndroidReminderAgent(stream, NoHost)
        val next = async(start = CoroutineStart.UNDISPATCHED) { stream.events.first() }
        agent.sendMessage(ActionImpl("SHOW_REMINDER", Json.parseToJsonElement("""{"text":"Recess in 5 minutes","reminderId":"r1"}""") as JsonObject), NoTools)
        assertEquals(ReminderRequest("Recess in 5 minutes", "r1", null), next.await())
    }
}
