package app.feedback

import kotlinx.serialization.Serializable

@Serializable
enum class FeedbackType { POSITIVE, NEGATIVE }

/** Where the feedback was given. */
@Serializable
enum class FeedbackInput { RCU }
