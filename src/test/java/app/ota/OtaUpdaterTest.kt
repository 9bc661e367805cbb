package app.ota

import android.app.Application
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
import org.robolectric.annotation.Config
import standin.http.FirmwareCdnStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtaUpdaterTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val updater = OtaUpdater(context, object : DispatcherProvider { override val Main = Dispatchers.Unconfined }, HttpClient(CIO))

    @Test
    fun aMissingApkEndsInFailure() = runBlocking {
        FirmwareCdnStandIn().use { server ->
            assertEquals(LastUpdateFailedStatus.INSTANCE, updater.performUpdate("${server.baseUrl}/none.apk").value)
        }
    }
}
