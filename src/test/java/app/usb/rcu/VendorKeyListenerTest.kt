package app.usb.rcu

import android.content.ComponentName
import android.view.KeyEvent
import app.support2.SupportServiceClient
import briletix.SettingServiceBinder
import `in`.KeyEventData
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.vendor.PanelServiceStandIn

@RunWith(RobolectricTestRunner::class)
class VendorKeyListenerTest {
    @After
    fun stop() {
        SettingServiceBinder.service = null
        stopKoin()
    }

    @Test
    fun aKeyTheVendorServiceSendsToTheRegisteredListenerArrivesOnTheKeyFlow() = runBlocking {
        val koin = GlobalContext.get()
        SettingServiceBinder.connection.onServiceConnected(ComponentName("com.hht.radixsupport", "Radix"), PanelServiceStandIn())
        val vendor = koin.get<SupportServiceClient>()
        // Built as DeviceModule's TransferPolicy definition builds it: the start's instance came before the service was bound.
        val source = RemoteKeyEventSource(vendor, koin.get())
        val received = async(start = CoroutineStart.UNDISPATCHED) { source.keyEventsReadOnly.first() }
        vendor.keyListener!!.onKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP))
        assertEquals(KeyEventData(0, KeyEvent.KEYCODE_DPAD_UP), withTimeout(5_000) { received.await() })
    }
}
