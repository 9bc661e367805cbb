package network2

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.connection.ConnectedState
import app.connection.SpeechClient
import app.connection.SpeechClientImpl
import app.connection2.ConnectingState
import app.connection2.ConnectivityMonitor
import app.connection2.Online
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

@RunWith(RobolectricTestRunner::class)
class NetworkStateRepositoryTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun followsTheDefaultNetworkAndTheClientConnection() = runBlocking {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val repo = GlobalContext.get().get<NetworkStateSource>()
        val client = (GlobalContext.get().get<SpeechClient>() as SpeechClientImpl).connectionState
        val connectivity = GlobalContext.get().get<ConnectivityMonitor>().connectivityFlow
        val first = repo.state.value as NetworkState
        assertEquals(cm.activeNetwork.toString() to false, first.name to first.hasClientConnectivity)
        assertEquals(ConnectingState.INSTANCE, withTimeout(5_000) { connectivity.first() })
        client.value = ConnectedState("space")
        withTimeout(5_000) { repo.state.first { it is NetworkState && it.hasClientConnectivity } }
        withTimeout(5_000) { connectivity.first { it == Online } }
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NoneState.instance, withTimeout(5_000) { repo.state.first { it == NoneState.instance } })
    }
}
