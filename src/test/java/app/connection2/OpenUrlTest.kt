package app.connection2

import agent.model.Tool
import agent.model.ToolCallHandler
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.connection.AccountStore
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenUrlTest {
    private val failing: OpenUrlUseCase = PairingTimeoutRepository(object : AccountStore {
        override suspend fun createTool(requestId: String) = object : Tool {
            override val name = "tool"
            override suspend fun call(agentId: String) = object : ToolCallHandler {
                override suspend fun invoke(toolName: String, params: JsonObject): Any? = error("browser crashed")
            }
        }
    }, ApplicationProvider.getApplicationContext())

    @Test
    fun aFailingBrowserAgentLeavesTheUrlUnopened() = runBlocking {
        assertFalse(failing.queryWithTimeout("https://example.org/doc"))
    }
}
