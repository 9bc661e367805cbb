package app.agent

import agent.model.Action
import agent.ActionContext
import agent.model.ActionImpl
import agent.model.AgentCommand
import agent.AgentIntent
import agent.model.AgentSession
import agent.CommandContext
import agent.IntentContext
import agent.model.IntentImpl
import app.announcement.AssistantHost
import kotlinx.coroutines.flow.StateFlow
import response.reportSuccess
import screencapture.ScreenCaptureBackend
import app.repository.RepositoryHolder

class NewlineScreenshotAgent(
    val screenCapture: RepositoryHolder,
    val responder: AssistantHost
) : AgentSession {
    override fun getId() = "NewlineScreenshotAgent"

    override fun getTitle(): String = "1.1.0"

    override fun getMessages(): StateFlow<List<Any?>>? {
        return null
    }

    override suspend fun sendMessage(
        message: Action,
        descriptor: ActionContext
    ) {
        message as ActionImpl
        // Only "TAKE_SCREENSHOT" is handled. Any other action throws.
        when (message.action) {
            "TAKE_SCREENSHOT" -> {
                // This cast throws unless the holder's repository is a ScreenCaptureBackend, so a
                // wrong repository aborts before any key event.
                val repo =
                    screenCapture.repository as ScreenCaptureBackend
                // Key code 120 is SYSRQ, which makes the system take a screenshot.
                val screenshotProcess =
                    Runtime.getRuntime().exec("input keyevent 120")
                // waitFor blocks until the input command exits, so success is reported only after
                // the key event is sent. The exit code is not checked.
                screenshotProcess.waitFor()
                reportSuccess(descriptor, responder)
            }

            else -> {
                throw NotImplementedError(
                    "Not implemented action=$message"
                )
            }
        }
    }

    override suspend fun runTask(command: AgentCommand, context: CommandContext) {
        throw NotImplementedError("Not implemented command=$command")
    }

    override suspend fun cancelTask(
        intent: AgentIntent,
        descriptor: IntentContext
    ) {
        intent as IntentImpl
        // This repeats the sendMessage steps for the same name, so a change to one path needs the
        // same change in the other.
        when (intent.intent) {
            "TAKE_SCREENSHOT" -> {
                val repo =
                    screenCapture.repository as ScreenCaptureBackend
                // Key code 120 is SYSRQ, which makes the system take a screenshot.
                val screenshotProcess =
                    Runtime.getRuntime().exec("input keyevent 120")
                screenshotProcess.waitFor()
                reportSuccess(descriptor, responder)
            }

            else -> {
                throw NotImplementedError("Not implemented intent=$intent")
            }
        }
    }
}
