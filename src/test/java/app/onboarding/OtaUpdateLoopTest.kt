package app.onboarding

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.contracts.SettingsSource
import app.stub.DispatcherProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.http.FirmwareCdnStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtaUpdateLoopTest {
    private fun settings(enabled: Boolean, versionsUrl: String) = object : SettingsSource {
        override val announcementsThatHideTheApp: StateFlow<*> = MutableStateFlow(null)
        override val firmwareUpdateEnabledPercentage = 0
        override val rolloutBucket = 0
        override val isPerformanceMetricsEnabled = false
        override val isOtaUpdateEnabled = enabled
        override val isConfigActivityEnabled = false
        override val otaApkUrl = ""
        override val otaUpdateVersionsUrl = versionsUrl
        override val performanceMetricsIntervalMinutes = 0L
        override val isTeacherLoginEnabled = false
        override val installationGuideUrl = ""
        override fun initialize() {}
    }

    private fun publishedStatus(enabled: Boolean, versionCode: String) = runBlocking {
        FirmwareCdnStandIn().use { server ->
            server.files["/versions.json"] = """{"versionCode":"$versionCode"}""".toByteArray()
            val http = HttpClient(CIO) { install(ContentNegotiation) { json() } }
            val emitter = UpdateEmitter()
            val checker = OtaUpdateChecker(
                ApplicationProvider.getApplicationContext(), settings(enabled, "${server.baseUrl}/versions.json"),
                object : DispatcherProvider {}, http, UpdateStatusReporter(), emitter,
            )
            emitter.report(UpdateFailed)
            val loop = launch { OtaUpdateLoop(checker).run() }
            val status = withTimeout(5_000) { emitter.updates.first { it != UpdateFailed } }
            loop.cancel()
            status
        }
    }

    @Test
    fun disabledUpdatesPublishNoUpdate() {
        assertEquals(NoUpdateAvailable, publishedStatus(enabled = false, versionCode = "99.0.0"))
    }
}
