/*
 * Takes a screenshot by running the shell command "input keyevent 120" as a child process. The
 * same steps run for a "TAKE_SCREENSHOT" action through sendMessage and for the same-named intent
 * through cancelTask. Each waits for the process to exit, closes its three streams and then
 * acknowledges to the responder. Acknowledgement happens whatever value waitFor returns. Other
 * actions or intents throw NotImplementedError, and runTask always does.
 */
package app.agent

import agent.model.Action
import agent.model.ToolDescriptor
import agent.model.ActionImpl
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolFinder
import agent.model.ToolGroup
import agent.model.IntentImpl
import app.announcement.AssistantHost
import kotlinx.coroutines.flow.StateFlow
import reply.acknowledge
import screencapture.ScreenCaptureBackend
import app.repository.RepositoryHolder

class NewlineScreenshotAgent(
    val screenCapture: RepositoryHolder,
    val responder: AssistantHost
) : AgentSession {
    override val id = "NewlineScreenshotAgent"

    override val title: String = "1.1.0"

    override val state: StateFlow<List<Any?>>? = null

    override suspend fun sendMessage(
        message: Action,
        descriptor: ToolDescriptor
    ) {
        // The cast throws ClassCastException unless message is an ActionImpl.
        message as ActionImpl
        when (message.action) {
            "TAKE_SCREENSHOT" -> {
                val repo =
                    screenCapture.repository as ScreenCaptureBackend
                // Key code 120 is SYSRQ, which makes the system take a screenshot.
                val screenshotProcess =
                    Runtime.getRuntime().exec("input keyevent 120")
                // waitFor blocks the calling thread rather than suspending, so this coroutine
                // holds its thread until the key event process exits.
                screenshotProcess.waitFor()
                // Closing all three streams releases the pipes that exec opened to the child; none
                // of them is read or written.
                screenshotProcess.inputStream.close()
                screenshotProcess.errorStream.close()
                screenshotProcess.outputStream.close()
                // The acknowledgement comes only after the process has exited, never while it is
                // still running.
                acknowledge(descriptor, responder)
            }

            else -> {
                throw NotImplementedError(
                    "Not implemented action=$message"
                )
            }
        }
    }

    override suspend fun runTask(command: AgentEvent, context: ToolFinder) {
        throw NotImplementedError("Not implemented command=$command")
    }

    override suspend fun cancelTask(
        intent: AgentCommand,
        descriptor: ToolGroup
    ) {
        // The cast throws ClassCastException unless intent is an IntentImpl.
        intent as IntentImpl
        when (intent.intent) {
            "TAKE_SCREENSHOT" -> {
                val repo =
                    screenCapture.repository as ScreenCaptureBackend
                // Key code 120 is SYSRQ, which makes the system take a screenshot.
                val screenshotProcess =
                    Runtime.getRuntime().exec("input keyevent 120")
                // The same wait, close and acknowledge sequence as in sendMessage follows.
                screenshotProcess.waitFor()
                screenshotProcess.inputStream.close()
                screenshotProcess.errorStream.close()
                screenshotProcess.outputStream.close()
                acknowledge(descriptor, responder)
            }

            else -> {
                throw NotImplementedError("Not implemented intent=$intent")
            }
        }
    }
}
