package app.telemetry2

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.session.CredentialsCleaner
import app.session.SessionStore
import app.session.UserRole
import app.storage.DeviceIdStore
import app.stub.DispatcherProvider
import io.sentry.Sentry
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TelemetryReporterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun stop() {
        Sentry.close()
        io.cancel()
        stopKoin()
    }

    @Test
    fun theDeviceIdAndSignedInUserGoToSentry() = runBlocking {
        // A DSN on this machine: nothing is captured here, so nothing is sent.
        // Global scopes, as on Android, so the collector thread and this one share them.
        Sentry.init({ it.dsn = "http://key@127.0.0.1:9/1" }, true)
        val cleaner = CredentialsCleaner(SessionStore(
            PreferenceDataStoreFactory.create(scope = io) { context.preferencesDataStoreFile("s4t") }, Json, object : DispatcherProvider {}, io))
        val store = GlobalContext.get().get<DeviceIdStore>()
        TelemetryReporter(cleaner, store).invoke(io)
        val enc = Base64.getUrlEncoder().withoutPadding()
        cleaner.saveSession(enc.encodeToString("{}".toByteArray()) + "." + enc.encodeToString("{\"sub\":\"user-7\"}".toByteArray()) + ".s", "id", "r", UserRole.GUEST)
        var tags = emptyMap<String, String>()
        var user: String? = null
        val deadline = System.currentTimeMillis() + 5_000
        while (user != "user-7" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            Sentry.configureScope { tags = it.tags; user = it.user?.username }
        }
        assertEquals(store.getDeviceId().deviceId, tags["deviceId"])
        assertEquals("user-7", user)
    }
}
