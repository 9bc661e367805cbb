package org.nortador.nemo.logback

import app.analytics2.AnalyticsTracker
import app.analytics2.HomeTab
import app.connection.SpeechClient
import app.storage.DeviceIdStore
import app.usb.rcu.HomeAction
import app.usb.rcu.RemoteControlUnitKeyEvent
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.util.ContextInitializer
import java.time.LocalDate
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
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
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.nortador.nemo.logback.appenders.CloudWatchAppender
import org.nortador.nemo.logback.publishers.aws.CloudWatchPublisher
import org.nortador.nemo.rcu.virtual.OnVirtualKeyEvent
import org.robolectric.RobolectricTestRunner
import org.slf4j.LoggerFactory
import standin.cloudwatch.CloudWatchStandIn

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CloudWatchLogsTest {
    private val server = CloudWatchStandIn().also { System.setProperty("aws.endpointUrl", it.url) }
    private val koin = GlobalContext.get()

    /** Gives logback back the shipped config that the run's first log line loaded, for the classes after this one. */
    @After
    fun stop() {
        loadShippedLogConfig()
        server.close()
        stopKoin()
    }

    /**
     * The app's logging parts (shared.loggingModule), the publisher on the test's clock, then the
     * shipped logback config as the app's first log line loads it.
     */
    private fun TestScope.startLogging() {
        koin.declare(CloudWatchPublisher(koin.get(), koin.get(), koin.get(), koin.get(), backgroundScope, koin.get(), koin.get()), allowOverride = true)
        loadShippedLogConfig()
        runCurrent()
    }

    /** Drops logback's appenders and loads the shipped config again, as the app's first log line does. */
    private fun loadShippedLogConfig() {
        val loggers = LoggerFactory.getILoggerFactory() as LoggerContext
        loggers.reset()
        ContextInitializer(loggers).autoConfig()
    }

    private fun signIn() = koin.signInAsGuest("user-1")

    /** Runs the 60 s batch flush, then waits for [text] to arrive and the client to finish its calls. */
    private fun TestScope.awaitSent(text: String): String {
        repeat(50) { runCurrent(); Thread.sleep(10) }
        advanceTimeBy(61.seconds)
        val deadline = System.currentTimeMillis() + 30_000
        // On a loaded machine an event may reach the batch after the first advance (the analytics sink hands it on from the IO dispatcher): flush again every 2 s.
        var nextFlush = System.currentTimeMillis() + 2000
        while (server.logEvents.none { text in it.message } && System.currentTimeMillis() < deadline) {
            if (System.currentTimeMillis() > nextFlush) { advanceTimeBy(61.seconds); nextFlush = System.currentTimeMillis() + 2000 }
            runCurrent(); Thread.sleep(20)
        }
        var seen = -1
        while (seen != server.operations.size && System.currentTimeMillis() < deadline) { seen = server.operations.size; Thread.sleep(300); runCurrent() }
        return server.logEvents.first { text in it.message }.let { assertTrue(it.stream.startsWith("${LocalDate.now()} [")); it.message }
    }

    @Test
    fun aLogLineReachesCloudWatchLogsInTheDaysStream() = runTest {
        signIn()
        startLogging()
        LoggerFactory.getLogger("org.nortador.nemo.Test").info("hello cloud")
        val json = Json.parseToJsonElement(awaitSent("hello cloud")).toString()
        val line = server.logEvents.first { "hello cloud" in it.message }
        assertEquals("nemo-app-group", line.group)
        assertEquals("${LocalDate.now()} [${koin.get<DeviceIdStore>().getDeviceId().deviceId}]", line.stream)
        assertTrue(json, json.contains("\"deviceId\":") && json.contains("\"userId\":\"user-1\"") && json.contains("\"level\":\"INFO\"") && json.contains("\"version\":\"1.19.5\""))
        assertEquals(listOf("DescribeLogGroups", "CreateLogGroup", "DescribeLogStreams", "CreateLogStream", "PutLogEvents"), server.operations.take(5))
    }

    @Test
    fun anErrorLineCarriesItsException() = runTest {
        signIn()
        startLogging()
        LoggerFactory.getLogger("org.nortador.nemo.Test").error("it broke", IllegalStateException("bad state"))
        val json = awaitSent("it broke")
        assertTrue(json, "\"cause\":\"java.lang.IllegalStateException\"" in json && "\"message\":\"bad state\"" in json)
    }

    @Test
    fun aLineOverCloudWatchsEventLimitIsSentAsATruncatedMarker() = runTest {
        signIn()
        startLogging()
        LoggerFactory.getLogger("org.nortador.nemo.Test").info("x".repeat(300_000))
        assertTrue(awaitSent("\"truncated\":true").length < 1000)
    }

    @Test
    fun nothingIsSentWithoutARoleSession() = runTest {
        startLogging()
        LoggerFactory.getLogger("org.nortador.nemo.Test").info("held back")
        runCurrent()
        advanceTimeBy(61.seconds)
        Thread.sleep(500)
        runCurrent()
        assertTrue(server.operations.isEmpty())
        signIn()
        awaitSent("held back")
    }

    @Test
    fun anAnalyticsEventReachesCloudWatchAsABIMetric() = runTest {
        signIn()
        startLogging()
        koin.get<AnalyticsTracker>().trackToolbarButton(HomeTab.HELP)
        val metric = Json.parseToJsonElement(awaitSent("ButtonClick")).toString()
        assertTrue(metric, listOf("\"producerId\":\"AndroidApp\"", "\"userId\":\"user-1\"", "\"destination\":\"analytics\"",
            "\"buttonId\":\"HELP\"", "\"deviceId\":\"${koin.get<DeviceIdStore>().getDeviceId().deviceId}\"").all { it in metric })
    }

    @Test
    fun aRemoteKeyReachesCloudWatchAsRCUButtonActivity() = runTest {
        signIn()
        startLogging()
        // The speech client records the remote's keys (ModuleDefinition2 9); a few presses, as it subscribes at once.
        koin.get<SpeechClient>()
        repeat(3) { koin.get<OnVirtualKeyEvent>()(RemoteControlUnitKeyEvent(HomeAction.INSTANCE, "PRESSED")); Thread.sleep(100) }
        val metric = Json.parseToJsonElement(awaitSent("RCUButtonActivity")).toString()
        assertTrue(metric, listOf("\"eventTypeId\":\"RCUButtonActivity\"", "\"destination\":\"analytics\"").all { it in metric })
    }

    @Test
    fun theAppenderRefusesAnUnknownName() {
        val refused = runCatching { CloudWatchAppender().setName("ConsoleAppender") }.exceptionOrNull()
        assertEquals("Unknown appender name: ConsoleAppender", refused?.message)
    }
}
