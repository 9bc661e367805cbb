package app.events2

import app.feedback.FeedbackType

interface ChatHandler {
    /** Hands the feedback to the open chat; false when the chat does not take it. */
    fun sendFeedback(feedbackType: FeedbackType): Boolean

    /** Opens the chat when closed, closes it when open (the remote's chat key). */
    fun trackChatToggle()
}
