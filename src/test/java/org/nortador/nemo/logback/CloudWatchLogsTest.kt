package org.nortador.nemo.logback

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.auth.ModeWrapper
import app.auth.SessionViewModel
import app.auth.session.RoleSession
import app.auth2.TokenSource
import app.environment.ProductionUserPool
import app.flow4.TimeUtils
import app.session.CredentialsCleaner
import app.session.SessionStore
import app.session.UserRole
import java.util.Base64
import app.storage.UserOverrideDeviceId
import app.stub.DispatcherProvider
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.util.ContextInitializer
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import java.time.LocalDate
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import org.nortador.nemo.logback.appenders.CloudWatchAppender
import org.nortador.nemo.logback.encoders.LogsJsonEncoder
import org.nortador.nemo.logback.encoders.MetricsJsonEncoder
import org.nortador.nemo.logback.encoders.PluggableMetricsJsonEncoder
import analytics.AnalyticsContext
import analytics.CoreAnalyticsSink
import events.createEventAttributes
import org.nortador.nemo.logback.encoders.PluggableLogsJsonEncoder
import org.nortador.nemo.logback.publishers.aws.CloudWatchClientProvider
import org.nortador.nemo.logback.publishers.aws.CloudWatchPublisher
import org.nortador.nemo.logback.publishers.aws.CloudwatchEventBatchProcessorFactory
import org.nortador.nemo.logback.publishers.aws.CognitoHelper
import org.nortador.nemo.logback.publishers.aws.LogRequestBuilder
import org.nortador.nemo.logback.publishers.aws.LogStreamConfigurationStore
import org.robolectric.RobolectricTestRunner
import org.slf4j.LoggerFactory
import standin.cloudwatch.CloudWatchStandIn

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CloudWatchLogsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val server = CloudWatchStandIn().also { System.setProperty("aws.endpointUrl", it.url) }
    private val dispatchers = object : DispatcherProvider {}
    private val tokens = object : TokenSource {
        override val principalIdFlow = MutableStateFlow<String?>("id-token")
        override val tokenFlow = MutableStateFlow<String?>("token")
        override suspend fun clearToken() {}
        override fun getToken() = "token"
        override suspend fun refreshIfNeeded() = "token"
        override suspend fun refreshToken(expiredToken: String) = true
        override fun updateExpiryTime(expiresIn: Long) {}
    }
    private val cleaner = CredentialsCleaner(SessionStore(
        PreferenceDataStoreFactory.create(scope = io) { context.preferencesDataStoreFile("s4") }, Json, dispatchers, io))
    private val mode = ModeWrapper(SessionViewModel(tokens, cleaner, io))

    @After
    fun stop() {
        (LoggerFactory.getILoggerFactory() as LoggerContext).reset()
        io.cancel()
        server.close()
        stopKoin()
    }

    /** Joins the logging parts as the loggingModule does, then loads the shipped logback config. */
    private fun TestScope.startLogging(): CloudWatchPublisher {
        val cognito = CognitoHelper(CognitoCachingCredentialsProvider(context, "pool", Regions.US_EAST_1), ProductionUserPool.INSTANCE, tokens, context)
        val publisher = CloudWatchPublisher(
            CloudWatchClientProvider(cognito, ProductionUserPool.INSTANCE),
            LogRequestBuilder(UserOverrideDeviceId("CLASSROOM-42"), TimeUtils(), LogStreamConfigurationStore()),
            cleaner, mode, backgroundScope, dispatchers, CloudwatchEventBatchProcessorFactory())
        loadKoinModules(module {
            single { cleaner }
            single { publisher }
            factoryOf(::LogsJsonEncoder)
            factoryOf(::PluggableLogsJsonEncoder)
            factoryOf(::MetricsJsonEncoder)
            factoryOf(::PluggableMetricsJsonEncoder)
        })
        val loggers = LoggerFactory.getILoggerFactory() as LoggerContext
        loggers.reset()
        ContextInitializer(loggers).autoConfig()
        return publisher
    }

    /** Signs in as a guest the way the app stores it; the session's status becomes a role session. */
    private fun signIn() = runBlocking {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val token = enc.encodeToString("{}".toByteArray()) + "." + enc.encodeToString("{\"sub\":\"user-1\"}".toByteArray()) + ".s"
        cleaner.saveSession(token, "id", "refresh", UserRole.GUEST)
        val deadline = System.currentTimeMillis() + 5_000
        while (mode.mode.state.value !is RoleSession && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    private fun TestScope.awaitSent(count: Int) {
        val deadline = System.currentTimeMillis() + 15_000
        while (server.logEvents.size < count && System.currentTimeMillis() < deadline) { runCurrent(); Thread.sleep(20) }
        // Lets the client finish reading the last answer before the test's scope is cancelled.
        var seen = -1
        while (seen != server.operations.size && System.currentTimeMillis() < deadline) { seen = server.operations.size; Thread.sleep(300); runCurrent() }
    }

    @Test
    fun aLogLineReachesCloudWatchLogsInTheDaysStream() = runTest {
        signIn()
        startLogging()
        runCurrent()
        LoggerFactory.getLogger("org.nortador.nemo.Test").info("hello cloud")
        runCurrent()
        advanceTimeBy(61.seconds)
        awaitSent(1)
        val line = server.logEvents.first { it.message.contains("hello cloud") }
        assertEquals("nemo-app-group", line.group)
        assertEquals("${LocalDate.now()} [CLASSROOM-42]", line.stream)
        val json = Json.parseToJsonElement(line.message).toString()
        assertTrue(json, json.contains("\"deviceId\":") && json.contains("\"userId\":\"user-1\"") && json.contains("\"level\":\"INFO\"") && json.contains("\"version\":\"1.19.5\""))
        assertEquals(listOf("DescribeLogGroups", "CreateLogGroup", "DescribeLogStreams", "CreateLogStream", "PutLogEvents"), server.operations.take(5))
    }

    @Test
    fun nothingIsSentWithoutARoleSession() = runTest {
        startLogging()
        runCurrent()
        LoggerFactory.getLogger("org.nortador.nemo.Test").info("held back")
        runCurrent()
        advanceTimeBy(61.seconds)
        Thread.sleep(500)
        runCurrent()
        assertTrue(server.operations.isEmpty())
        signIn()
        awaitSent(1)
        assertTrue(server.logEvents.any { it.message.contains("held back") })
    }

    @Test
    fun anAnalyticsEventReachesCloudWatchAsABIMetric() = runTest {
        signIn()
        startLogging()
        runCurrent()
        // The context AnalyticsTracker fills at start.
        val context = AnalyticsContext().apply {
            putContext("platform", "android 15"); putContext("appVersion", "1.19.5"); putContext("deviceId", "CLASSROOM-42")
            putContext("panelType", "newline"); putContext("panelModel", "TV")
        }
        CoreAnalyticsSink("AndroidApp", context).send(createEventAttributes("FtueCompleted").apply { putString("ftuePageId", "FTUE_CHAT_PAGE") })
        // The sink sends on its own IO scope; the appender then queues the metric on the publisher's.
        repeat(50) { runCurrent(); Thread.sleep(20) }
        advanceTimeBy(61.seconds)
        awaitSent(1)
        val metric = Json.parseToJsonElement(server.logEvents.first { it.message.contains("FtueCompleted") }.message).toString()
        assertTrue(metric, listOf("\"producerId\":\"AndroidApp\"", "\"userId\":\"user-1\"", "\"destination\":\"analytics\"",
            "\"ftuePageId\":\"FTUE_CHAT_PAGE\"", "\"panelModel\":\"TV\"").all { it in metric })
    }

    @Test
    fun theAppenderRefusesAnUnknownName() {
        val refused = runCatching { CloudWatchAppender().setName("ConsoleAppender") }.exceptionOrNull()
        assertEquals("Unknown appender name: ConsoleAppender", refused?.message)
    }
}
