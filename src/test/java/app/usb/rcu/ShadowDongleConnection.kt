package app.usb.rcu

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsbManager
import standin.usb.DongleStandIn
import usb.store.UsbPermissionManager

/** Routes the bulk transfers of every opened UsbDeviceConnection to the attached dongle stand-in. */
@Implements(UsbDeviceConnection::class)
class ShadowDongleConnection {
    @Implementation fun claimInterface(intf: UsbInterface, force: Boolean) = true
    @Implementation fun releaseInterface(intf: UsbInterface) = true
    @Implementation fun close() {}

    @Implementation
    fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int {
        val dongle = device ?: return -1
        if (endpoint.direction == UsbConstants.USB_DIR_OUT) {
            dongle.write(buffer.copyOf(length))
            return length
        }
        val reply = dongle.read() ?: return -1
        val n = minOf(reply.size, length)
        reply.copyInto(buffer, 0, 0, n)
        return n
    }

    companion object {
        var device: DongleStandIn? = null
    }
}

/** As Android's UsbManager, opens a device only once the app holds its permission. */
@Implements(UsbManager::class)
class ShadowPermittedUsbManager : ShadowUsbManager() {
    @Implementation
    override fun openDevice(device: UsbDevice): UsbDeviceConnection? = if (hasPermission(device)) super.openDevice(device) else null
}

/** The app's USB remote objects, wired as the DI definitions wire them, over an attached stand-in. */
class UsbRemoteFixture(val dongle: DongleStandIn = DongleStandIn(), vendorId: Int = 13974, productId: Int = 2, permission: Boolean = true) {
    val context: Application = ApplicationProvider.getApplicationContext()
    val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    val device = usbDevice(vendorId, productId)
    val clientConnected = MutableStateFlow(true)

    init {
        ShadowDongleConnection.device = dongle
        shadowOf(usbManager).addOrUpdateUsbDevice(device, permission)
    }

    val registry = RcuDeviceRegistry(usbManager)
    val monitor = RcuDeviceMonitor(usbManager, registry, object : RcuEventHub { override val events = emptyFlow<RcuEventHub.RcuEvent>() })
    val permissions = UsbPermissionManager(context, monitor)
    val repository by lazy {
        UsbRemoteControlRepository(
            monitor, DeviceHolder(monitor), RcuFwVersionReader(monitor), HardwareVersionReader(monitor),
            BatteryLevelReader(monitor), DongleFwVersionReader(monitor), DongleHwVersionReader(monitor),
            DeviceConnection(monitor), object : KeyCommand { override fun getIsConnected() = clientConnected }, permissions,
        )
    }

    companion object {
        /** Plugs [dongle] in, as the system tells the app of a device attached, with its permission [allowed]. */
        fun attachDongle(dongle: DongleStandIn = DongleStandIn(), allowed: Boolean = true): DongleStandIn {
            val context = ApplicationProvider.getApplicationContext<Application>()
            ShadowDongleConnection.device = dongle
            val device = usbDevice(13974, 2)
            shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, allowed)
            context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
            shadowOf(Looper.getMainLooper()).idle()
            return dongle
        }

        fun usbDevice(vendorId: Int, productId: Int): UsbDevice {
            val interfaces = Array(6) { i ->
                UsbInterface(i, 0, "if$i", 255, 0, 0).apply {
                    setEndpoints(arrayOf(UsbEndpoint(0x81 + i, 2, 64, 0), UsbEndpoint(0x01 + i, 2, 64, 0)))
                }
            }
            val config = UsbConfiguration(1, "c", 0, 0).apply { setInterfaces(interfaces) }
            val serial = object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "SN-1" }
            val ctor = UsbDevice::class.java.declaredConstructors.first { it.parameterCount == 16 }
            ctor.isAccessible = true
            return ctor.newInstance(
                "/dev/bus/usb/001/002", vendorId, productId, 0, 0, 0, "maker", "Dory", "1.0",
                arrayOf(config), serial, false, false, false, false, false,
            ) as UsbDevice
        }
    }
}
