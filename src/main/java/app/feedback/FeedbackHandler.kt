/*
 * Sends a negative or positive sentiment. Each is first offered to capabilityInquiry, which can
 * take it by returning true. Otherwise it is posted over HTTP on the IO dispatcher, and then a
 * FeedbackEvent with a fresh random requestId is emitted on Main into the repository's shared
 * flow.
 */
package app.feedback

import app.events2.ChatHandler
import app.stub.DispatcherProvider
import javax.inject.Inject
import kotlinx.coroutines.withContext
import java.util.UUID

class FeedbackHandler @Inject constructor(
    private val repository: FeedbackRepository,
    private val dataSource: FeedbackDataSource,
    private val capabilityInquiry: ChatHandler,
    private val dispatchers: DispatcherProvider
) {
    suspend fun sendNegativeFeedback() {
        // A true result ends here: nothing is posted and no event is emitted.
        if (capabilityInquiry.sendFeedback(FeedbackType.NEGATIVE)) return
         withContext(dispatchers.IO) {
            repository.postFeedback(
                sentiment = FeedbackType.NEGATIVE,
                event = FeedbackInput.RCU
            )
        }
        // Runs even when the post failed, since postFeedback catches its own errors; emit suspends
        // until current collectors take the event.
        withContext(dispatchers.Main) {
            val requestId = UUID.randomUUID().toString()
            (dataSource as FeedbackRepository).eventsFlow.emit(
                FeedbackEvent(
                    requestId = requestId
                )
            )
        }
    }

    suspend fun sendPositiveFeedback() {
        if (capabilityInquiry.sendFeedback(FeedbackType.POSITIVE)) return
        withContext(dispatchers.IO) {
            repository.postFeedback(
                sentiment = FeedbackType.POSITIVE,
                event = FeedbackInput.RCU
            )
        }
        withContext(dispatchers.Main) {
            val requestId = UUID.randomUUID().toString()
            (dataSource as FeedbackRepository).eventsFlow.emit(
                FeedbackEvent(
                    requestId = requestId
                )
            )
        }
    }
}
