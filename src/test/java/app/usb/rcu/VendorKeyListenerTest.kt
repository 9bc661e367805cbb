package app.usb.rcu

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.Shadows.shadowOf
import remote.control.TransferPolicy
import standin.vendor.PanelServiceStandIn

@RunWith(RobolectricTestRunner::class)
class VendorKeyListenerTest {
    @After
    fun stop() {
        SettingServiceBinder.service = null
        stopKoin()
    }

    @Test
    fun aKeyTheVendorServiceSendsToTheListenerRegisteredAtStartArrivesOnTheKeyFlow() = runBlocking {
        // The panel's vendor service is there when the app starts, as on the panel.
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent("com.hht.action.radixsupport").setPackage("com.hht.radixsupport")
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName("com.hht.radixsupport", "Radix"), PanelServiceStandIn())
        stopKoin()
        app.onCreate()
        val koin = GlobalContext.get()
        val received = async(start = CoroutineStart.UNDISPATCHED) { koin.get<TransferPolicy>().keyEventsReadOnly.first() }
        koin.get<SupportServiceClient>().keyListener!!.onKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP))
        assertEquals(KeyEventData(0, KeyEvent.KEYCODE_DPAD_UP), withTimeout(5_000) { received.await() })
    }
}
