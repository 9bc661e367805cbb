package app.feedback

import app.environment.useRestStandIn
import app.access.TimeZoneFetcher
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.events2.ChatHandler
import app.stub.DispatcherProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import shared.cloudModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.StringSearchService
import standin.http.RestStandIn

@RunWith(RobolectricTestRunner::class)
class RestCallsTest {
    private val rest = RestStandIn()
    private val env: Environment2 = object : Environment2 by DevelopmentEnvironment.INSTANCE {
        override fun getRestUrl() = rest.baseUrl
    }
    private val client = HttpClient(CIO) { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
    private val dispatchers = object : DispatcherProvider { override val Main get() = Dispatchers.Unconfined }

    @After
    fun close() {
        rest.close()
        stopKoin()
    }

    private fun handler(chatTakesIt: Boolean): Pair<FeedbackHandler, FeedbackRepository> {
        val repository = FeedbackRepository(client, env)
        return FeedbackHandler(repository, repository, object : ChatHandler {
            override fun sendFeedback(feedbackType: FeedbackType) = chatTakesIt
            override fun trackChatToggle() = Unit
        }, dispatchers) to repository
    }

    @Test
    fun thumbsUpPostsFeedbackAndThanks() = runBlocking {
        val (handler, repository) = handler(chatTakesIt = false)
        val event = async(start = CoroutineStart.UNDISPATCHED) { repository.events.first() }
        handler.sendPositiveFeedback()
        assertEquals("Thanks for the feedback!", event.await().message)
        val (method, path) = rest.requests.single()
        assertEquals("POST /feedback", "$method $path")
        assertEquals("""{"sentiment":"POSITIVE","event":"RCU"}""", rest.feedback.single())
    }

    @Test
    fun feedbackTheOpenChatTakesIsNotPosted() = runBlocking {
        handler(chatTakesIt = true).first.sendNegativeFeedback()
        assertTrue(rest.requests.isEmpty())
    }

    @Test
    fun anUnknownTimeZoneIsDropped() = runBlocking {
        assertNull(TimeZoneFetcher(client, env).fetchTimeZone("Nowhere"))
    }

    @Test
    fun theStartedAppsRestCallsGoToTheEnvironmentsRestUrl() = runBlocking {
        val koin = GlobalContext.get()
        koin.useRestStandIn(rest.baseUrl)
        // The agents built at start hold REST clients of the start's environment: these are built
        // again by the app's definitions, now on the stand-in's.
        koin.unloadModules(listOf(cloudModule))
        koin.loadModules(listOf(cloudModule))
        assertEquals("Europe/Paris", koin.get<TimeZoneFetcher>().fetchTimeZone("Paris")!!.id)
        koin.get<FeedbackDataSource>().postFeedback(FeedbackType.POSITIVE, FeedbackInput.RCU)
        assertEquals("https://search.example/?q=cats", koin.get<StringSearchService>().search("cats", null, null))
        assertEquals(listOf("GET", "POST", "GET"), rest.requests.map { it.first })
        assertEquals(listOf("Bearer token-1"), rest.authorizations.distinct())
    }
}
