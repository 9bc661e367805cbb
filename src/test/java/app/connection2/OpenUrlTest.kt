package app.connection2

import agent.model.Tool
import agent.model.ToolCallHandler
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.connection.AccountStore
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenUrlTest {
    private val opened = mutableListOf<Pair<String, String>>()

    private fun useCase(fails: Boolean): OpenUrlUseCase = PairingTimeoutRepository(object : AccountStore {
        override suspend fun createTool(requestId: String) = object : Tool {
            override val name = "tool"
            override suspend fun call(agentId: String) = object : ToolCallHandler {
                override suspend fun invoke(toolName: String, params: JsonObject): Any? {
                    if (fails) error("browser crashed")
                    opened += "$agentId/$toolName" to params.getValue("url").jsonPrimitive.content
                    return null
                }
            }
        }
    }, ApplicationProvider.getApplicationContext())

    @Test
    fun opensTheUrlThroughTheBrowserAgent() = runBlocking {
        assertTrue(useCase(fails = false).queryWithTimeout("https://example.org/doc"))
        assertEquals(listOf("NewlineBrowserAgent/OPEN_URL" to "https://example.org/doc"), opened)
        assertFalse(useCase(fails = true).queryWithTimeout("https://example.org/doc"))
    }
}
