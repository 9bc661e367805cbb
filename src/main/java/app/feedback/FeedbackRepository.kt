/*
 * Posts a sentiment and FeedbackInput pair as JSON to the configured REST endpoint, and exposes a
 * shared flow of FeedbackEvents that other code emits into.
 */
package app.feedback

import app.environment.Environment2
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FeedbackRepository @Inject constructor(
    private val client: HttpClient,
    private val config: Environment2
) : FeedbackDataSource {
    /**
     * No replay or buffer: an emit with no collector is lost, and later collectors see only newer
     * events.
     */
    val eventsFlow = MutableSharedFlow<FeedbackEvent>()

    override val events: Flow<FeedbackEvent> = eventsFlow
    override suspend fun postFeedback(
        sentiment: FeedbackType,
        event: FeedbackInput
    ) {
        // Network and response-decoding failures are caught here and not rethrown, so callers
        // cannot tell success from failure.
        runCatching {
            val response = client.post("${config.restUrl}/feedback") {
                // The request is encoded here and attached as the body.
                contentType(ContentType.Application.Json)
                setBody(Json.encodeToString(
                    FeedbackRequest(
                        sentiment = sentiment,
                        event = event,

                    )
                ))
            }

            response.body<FeedbackResponse>()
        }
    }
}
