package app.usb.rcu

import android.content.Intent
import android.hardware.usb.UsbManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import usb.store.UsbPermissionManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDongleConnection::class], application = android.app.Application::class)
class UsbRemoteTest {

    @Test
    fun readsDongleAndRemoteOnceAllowedAndBuzzes() = runBlocking {
        val f = UsbRemoteFixture()
        f.permissions.requestPermissions()
        val state = withTimeout(10_000) { f.repository.deviceStateFlow.first { it is Connected } } as Connected
        assertEquals("1.2" to "7", state.dongleHardwareRev to state.dongleFirmwareRev)
        assertEquals("2.1" to "1.0.3.0", state.rcuHardwareVersion to state.rcuFirmwareVersion)
        assertEquals(80, state.batteryLevel)
        assertEquals("A-1B-2C-3-4D-5E", state.macAddress)
        state.buzzRemote()
        assertEquals(1, f.dongle.buzzes)
    }

    @Test
    fun refusedPermissionIsPublishedWhenNoRemoteIsFound() = runBlocking {
        val g = UsbRemoteFixture(vendorId = 1, productId = 1, permission = false)
        g.context.sendBroadcast(Intent(UsbPermissionManager.RCU_PERMISSION_ACTION).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(withTimeout(5_000) { g.permissions.permissionEventsView.first() })
    }
}
