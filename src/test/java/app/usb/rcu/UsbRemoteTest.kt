package app.usb.rcu

import android.content.Intent
import android.hardware.usb.UsbManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
    fun refusedPermissionIsPublishedWhenNoRemoteIsFound() = runBlocking {
        val g = UsbRemoteFixture(vendorId = 1, productId = 1, permission = false)
        g.context.sendBroadcast(Intent(UsbPermissionManager.RCU_PERMISSION_ACTION).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(withTimeout(5_000) { g.permissions.permissionEventsView.first() })
    }
}
