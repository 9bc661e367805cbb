package app.feedback

import kotlinx.coroutines.flow.Flow

interface FeedbackDataSource {
    val events: Flow<FeedbackEvent>
    suspend fun postFeedback(sentiment: FeedbackType, event: FeedbackInput)
}
