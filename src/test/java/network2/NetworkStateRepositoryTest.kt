package network2

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.connection.ClientState
import app.connection.ConnectedState
import app.connection.ConnectingState
import app.connection.ConnectionSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkStateRepositoryTest {
    @Test
    fun followsTheDefaultNetworkAndTheClientConnection() = runBlocking {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val client = MutableStateFlow<ClientState>(ConnectingState(null))
        val scope = CoroutineScope(Dispatchers.Default)
        val repo = NetworkStateRepository(scope, NetworkMonitor(cm), object : ConnectionSettings { override val connectionState = client })
        val first = repo.state.value as NetworkState
        assertEquals(cm.activeNetwork.toString() to false, first.name to first.hasClientConnectivity)
        client.value = ConnectedState("space")
        withTimeout(5_000) { repo.state.first { it is NetworkState && it.hasClientConnectivity } }
        withTimeout(5_000) { while (shadowOf(cm).networkCallbacks.isEmpty()) shadowOf(Looper.getMainLooper()).idle() }
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NoneState.instance, withTimeout(5_000) { repo.state.first { it == NoneState.instance } })
        scope.cancel()
    }
}
