// Stand-in for the panel vendor's service client (the "com.hht.radixsupport" system service of the
// device, which no registry serves), written from its callers: it binds the vendor service the way
// briletix.SettingServiceBinder does and sends the image-settings transactions its callers show;
// where no transaction is shown (touch lock, screen freeze, closing an app, the key listener) it keeps
// the state set.
package app.support2

import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import app.backlight.BacklightController
import app.prefs.PreferencesSource
import briletix.IImageSettings
import briletix.INortador
import briletix.IRSSetting
import briletix.ListenerStub
import briletix.SettingServiceBinder
import connection.ConnectionHolder
import counters.CounterSource
import kotlinx.coroutines.flow.MutableStateFlow
import marker.MarkerApi
import marker.SupportService
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import prefs.PrefsRepository
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class SupportServiceClient(
    private val preferences: PreferencesSource,
    private val context: Context,
) : SupportService, PrefsRepository, ConnectionHolder, CounterSource, BacklightController, MarkerApi,
    MarkerApi.Settings {

    companion object {
        @JvmField
        val logger: Logger = LoggerFactory.getLogger(SupportServiceClient::class.java)

        @JvmField
        val logger2: Logger = logger
    }

    /** Whether the vendor service answered; cleared when registering with it fails. */
    @JvmField
    val connectedState = MutableStateFlow(false)

    /** The listener the panel's remote key events go to, once handed over (no transaction is shown for it). */
    @JvmField
    var keyListener: ListenerStub? = null

    private var backlight = 100
    private var touchEnabled = true
    private var frozen = false

    /** Whether the panel was told to power off. */
    var poweredOff = false
        private set

    init {
        val intent = Intent("com.hht.action.radixsupport").setPackage("com.hht.radixsupport")
        val answered = CountDownLatch(1)
        val connection = object : ServiceConnection by SettingServiceBinder.connection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) =
                SettingServiceBinder.connection.onServiceConnected(name, binder).also { answered.countDown() }
        }
        connectedState.value = runCatching {
            context.bindService(intent, Context.BIND_AUTO_CREATE, SettingServiceBinder.executor, connection)
        }.getOrDefault(false)
        // Waits for the binding's answer on the binder's executor, up to the 2500 ms SettingServiceBinder polls
        // for, so the key listener is registered with the bound service.
        if (connectedState.value) answered.await(2500, TimeUnit.MILLISECONDS)
    }

    /** The vendor's setting service once bound, else null. */
    val service: IRSSetting?
        get() = SettingServiceBinder.service

    val nortador: INortador?
        get() = runCatching { service?.nortador }.getOrNull()

    val imageSettings: IImageSettings?
        get() = runCatching { service?.imageSettings }.getOrNull()

    fun notifyCrashlytics() {
        logger.debug("Vendor service bound: {}", service != null)
    }

    /** The backlight percent, set through the image settings' transaction 11. */
    override var count: Int
        get() = backlight
        set(value) {
            val binder = imageSettings?.asBinder() ?: return
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.hht.support.IImageSettings")
                data.writeInt(value)
                binder.transact(11, data, reply, 0)
                reply.readException()
                backlight = value
            } catch (e: RemoteException) {
                logger.error("setBacklight failed", e)
            } finally {
                reply.recycle()
                data.recycle()
            }
        }

    override fun setEnabled(enabled: Boolean) {
        touchEnabled = enabled
        logger.debug("Touch enabled: {}", enabled)
    }

    fun isTouchEnabled() = touchEnabled

    /** No vendor call closes an app, so callers force-stop it themselves. */
    override fun isPackageAllowed(packageId: String) = false

    override val settings: MarkerApi.Settings
        get() = this

    override fun powerOff() {
        poweredOff = true
        logger.info("Panel power off")
    }

    fun isLocked() = frozen

    fun isEnabled(): Boolean {
        frozen = true
        return true
    }

    fun isRunning(): Boolean {
        frozen = false
        return true
    }
}
