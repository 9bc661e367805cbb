package org.nortador.nemo.metrics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.contracts.SettingsSource
import app.stub.DispatcherProvider
import http.HttpClientFactory
import io.micrometer.core.instrument.Metrics
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import metrics2.PerformanceMonitor
import network2.MetricsInterceptor
import network2.MetricsPlugin
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.header
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.nortador.nemo.logback.signInAsGuest
import org.robolectric.RobolectricTestRunner
import standin.cloudwatch.CloudWatchStandIn

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MetricsClientTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = CloudWatchStandIn().also { System.setProperty("aws.endpointUrl", it.url) }
    /** The app's client (shared.loggingModule), made at the start for the performance monitor. */
    private val metrics = GlobalContext.get().get<MetricsClient>()

    /** Cognito hands out credentials for a signed-in user. */
    @Before
    fun signIn() = GlobalContext.get().signInAsGuest("user-1")

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    /**
     * Closing the registry ends the current one-minute step; Micrometer publishes it then only when
     * no publish ran in this step, so otherwise the step's publish is run here as the scheduler would.
     */
    private fun publish(): List<Map<String, String>> {
        val registry = Metrics.globalRegistry.registries.filterIsInstance<EMFMetricsRegistry>().single()
        registry.close()
        if (server.metricCalls.isEmpty()) EMFMetricsRegistry::class.java.getDeclaredMethod("publish").apply { isAccessible = true }.invoke(registry)
        return server.metricCalls
    }

    /** "value unit" of each datum named [name] with [dimensions] dimensions (one of them [tag], when given). */
    private fun Map<String, String>.data(name: String, dimensions: Int, tag: String? = null): List<String> =
        entries.filter { it.key.endsWith(".MetricName") && it.value == name }
            .map { it.key.removeSuffix(".MetricName") }
            .filter { p -> keys.count { it.startsWith("$p.Dimensions.member.") && it.endsWith(".Name") } == dimensions }
            .filter { p -> tag == null || entries.any { it.key.startsWith("$p.Dimensions.member.") && it.value == tag } }
            .map { "${this["$it.Value"]} ${this["$it.Unit"]}" }

    private fun Map<String, String>.datum(name: String, dimensions: Int): String? = data(name, dimensions).firstOrNull()

    @Test
    fun countersAndGaugesArePublishedInTheNemoAppNamespaceForEachDimensionSet() {
        metrics.counterIncrement(MetricName.ANNOUNCEMENT_SHOWN)
        metrics.counterIncrement(MetricName.ANNOUNCEMENT_SHOWN)
        metrics.gaugeValue(MetricName.MEMORY_USAGE, 12.5, MetricsClient.BaseUnits.MEGABYTES)
        val call = publish().last { "announcement_shown" in it.values }
        assertEquals("PutMetricData", call["Action"])
        assertEquals("nemo-app", call["Namespace"])
        // Eight dimension sets: none, then up to three of appVersion, brand, model, flavor.
        assertEquals("2.0 Count", call.datum("announcement_shown", 0))
        assertEquals("2.0 Count", call.datum("announcement_shown", 3))
        assertEquals(8, call.values.count { it == "announcement_shown" })
        assertEquals("12.5 Megabytes", call.datum("memory_usage", 2))
    }

    @Test
    fun aGaugeReportsItsLatestValue() {
        metrics.gaugeValue(MetricName.MEMORY_USAGE, 12.5, MetricsClient.BaseUnits.MEGABYTES)
        metrics.gaugeValue(MetricName.MEMORY_USAGE, 20.0, MetricsClient.BaseUnits.MEGABYTES)
        assertEquals("20.0 Megabytes", publish().last().datum("memory_usage", 2))
    }

    @Test
    fun theHttpInterceptorCountsEveryResponseAndItsOutcome() {
        val client = OkHttpClient.Builder().addInterceptor(MetricsInterceptor(metrics)).build()
        client.newCall(Request.Builder().url(server.url + "/").post(okhttp3.RequestBody.create(null, "Action=Ping")).build()).execute().close()
        client.newCall(Request.Builder().url(server.url + "/").header("X-Amz-Target", "Logs.Unknown").post(okhttp3.RequestBody.create(null, "{}")).build()).execute().close()
        val call = publish().last()
        assertEquals("2.0 Count", call.datum("http_error_client_request", 0))
        assertEquals("1.0 Count", call.datum("http_error_cloud_request_success", 0))
        assertEquals("1.0 Count", call.datum("http_error_cloud_request_failure", 0))
    }

    @Test
    fun theKtorPluginTimesEveryCallAndCountsErrorStatuses() = runBlocking {
        HttpClient(OkHttp) { install(MetricsPlugin()) }.use { client ->
            client.post(server.url + "/") { setBody("Action=Ping") }
            client.post(server.url + "/") { header("X-Amz-Target", "Logs.Unknown"); setBody("{}") }
        }
        val call = publish().last()
        // Each call carries method, host, status, exception and route tags on top of the dimension set.
        assertEquals(listOf("1.0 Count"), call.data("http_error_cloud_request_failure", 5, "127.0.0.1"))
        assertEquals(listOf("1.0 Count", "1.0 Count"), call.data("http_client_requests.count", 5, "127.0.0.1"))
    }

    @Test
    fun aCallThroughTheAppsRestClientIsCountedAndTimed() = runBlocking {
        GlobalContext.get().get<HttpClient>().post(server.url + "/") { setBody("Action=Ping") }
        val call = publish().last()
        assertEquals("1.0 Count", call.datum("http_error_cloud_request_success", 0))
        // The app's own calls at its start (the remote's firmware check) are timed too, on their hosts.
        assertEquals(listOf("1.0 Count"), call.data("http_client_requests.count", 5, "127.0.0.1"))
    }

    @Test
    fun thePerformanceMonitorReportsTopsMemoryAndCpuWhileEnabled() = runTest {
        val top = object : HttpClientFactory() {
            override fun execute(command: String) = listOf("  PID USER PR NI VIRT RES SHR S[%CPU] %MEM TIME+ ARGS",
                " ${android.os.Process.myPid()} u0_a1 10 -10 1.2G 150M 90M S 7.5 3.4 0:12.34 org.nortador.nemo")
        }
        val flags = object : SettingsSource {
            override val announcementsThatHideTheApp = MutableStateFlow(0); override val firmwareUpdateEnabledPercentage = 0; override val rolloutBucket = 0
            override val isPerformanceMetricsEnabled = true; override val isOtaUpdateEnabled = false; override val isConfigActivityEnabled = false
            override val otaApkUrl = ""; override val otaUpdateVersionsUrl = ""; override val performanceMetricsIntervalMinutes = 5L; override val isTeacherLoginEnabled = false
            override val installationGuideUrl = ""; override fun initialize() {}
        }
        backgroundScope.launch { PerformanceMonitor(top, metrics, context, object : DispatcherProvider {}, flags).invoke(this) }
        val deadline = System.currentTimeMillis() + 5_000
        val registry = Metrics.globalRegistry.registries.filterIsInstance<EMFMetricsRegistry>().single()
        while (registry.find("app_size").gauges().isEmpty() && System.currentTimeMillis() < deadline) { Thread.sleep(10); runCurrent() }
        val call = publish().last()
        assertEquals("150.0 Megabytes", call.datum("memory_usage", 0))
        assertEquals("7.5 null", call.datum("cpu_usage", 0))
        assertEquals("3.4 null", call.datum("memory_percentage_usage", 0))
        assertTrue(call.values.contains("app_size"))
    }
}
