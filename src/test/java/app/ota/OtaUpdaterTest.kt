package app.ota

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.stub.DispatcherProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.http.FirmwareCdnStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtaUpdaterTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val updater = OtaUpdater(context, object : DispatcherProvider { override val Main = Dispatchers.Unconfined }, HttpClient(CIO))

    @Test
    fun downloadsTheApkAndInstallsItThroughASession() = runBlocking {
        FirmwareCdnStandIn().use { server ->
            server.files["/app.apk"] = ByteArray(20_000) { it.toByte() }
            updater.performUpdate("${server.baseUrl}/app.apk")
            assertEquals(UpdateInProgressStatus.INSTANCE, updater.state.value)
            val installer = shadowOf(context.packageManager.packageInstaller)
            installer.setSessionSucceeds(context.packageManager.packageInstaller.allSessions.single().sessionId)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(UpdateFinishedStatus.INSTANCE, updater.state.value)
        }
    }

    @Test
    fun aMissingApkEndsInFailure() = runBlocking {
        FirmwareCdnStandIn().use { server ->
            assertEquals(LastUpdateFailedStatus.INSTANCE, updater.performUpdate("${server.baseUrl}/none.apk").value)
        }
    }
}
