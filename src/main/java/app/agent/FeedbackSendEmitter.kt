/*
 * Builds a script call that passes the feedback enum constant's name in single quotes, then emits
 * it as a command.
 */
package app.agent

import app.events2.RunCommand
import app.feedback.FeedbackType

class FeedbackSendEmitter(val owner: DesktopChatAgent, val feedback: FeedbackType) {
    suspend fun emit() {
        val script = "nortadorChatPortalSendFeedback('${feedback.name}')"
        owner.commands.emit(RunCommand(script))
    }
}
