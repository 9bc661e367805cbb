package devicejoin

import android.content.Context
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.contracts.SettingsSource
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.environment.EnvironmentProvider
import app.firmware.dory.FirmwareRepository
import app.onboarding.OtaUpdateChecker
import app.ota.OtaUpdater
import app.ota.UpdateFinishedStatus
import app.usb.rcu.DongleHwVersionReader
import app.usb.rcu.RcuFwVersionReader
import app.usb.rcu.ShadowDongleConnection
import app.usb.rcu.UsbRemoteFixture
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import firmware.FirmwareUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.http.FirmwareCdnStandIn
import standin.usb.DongleStandIn
import usb.store.UsbPermissionManager

/** The USB dongle, the firmware catalogue and the self-update, resolved from the graph the app's start builds. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDongleConnection::class])
class DeviceJoinTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val koin get() = GlobalContext.get()
    private val cdn = FirmwareCdnStandIn()

    @After
    fun stop() {
        cdn.close()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun anAttachedDongleIsAllowedAndRead() = runBlocking {
        ShadowDongleConnection.device = DongleStandIn()
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(UsbRemoteFixture.usbDevice(13974, 2), true)
        val permissions = koin.get<UsbPermissionManager>()
        permissions.requestPermissions()
        assertTrue(withTimeout(5_000) { permissions.permissionEventsView.first() })
        assertEquals("1.2", koin.get<DongleHwVersionReader>().readDongleHwVersion().getOrThrow())
        assertEquals("1.0.3.0", koin.get<RcuFwVersionReader>().readRcuFwVersion().getOrThrow())
    }

    @Test
    fun theDongleCatalogueIsFetchedFromTheEnvironmentsUrl() = runBlocking {
        val env = object : Environment2 by DevelopmentEnvironment.INSTANCE {
            override fun getStorage() = object : FirmwareUrls {
                override fun rcuVersionUrl() = "${cdn.baseUrl}/rcu.json"
                override fun dongleVersionUrl() = "${cdn.baseUrl}/dongle.json"
            }
        }
        koin.loadModules(listOf(module {
            single<EnvironmentProvider> {
                object : EnvironmentProvider {
                    override fun current() = env
                    override fun setEnvironment(environment: Environment2) = Unit
                }
            }
        }))
        cdn.files["/dongle.json"] = """{"DoryDongleHardware":[{"1.2":{"Version":"8","FileName":"d.bin","URL":"u"}}]}""".toByteArray()
        val list = koin.get<FirmwareRepository>().fetchDoryDongleFirmwares().getOrThrow()
        assertEquals("8", list.versionMaps().single().getValue("1.2").firmwareVersion)
    }

    @Test
    fun aNewerPublishedAppIsFoundThenInstalled() {
        cdn.files["/versions.json"] = """{"versionCode":"99.0.0"}""".toByteArray()
        cdn.files["/app.apk"] = ByteArray(20_000) { it.toByte() }
        // The override keys, which win over any base value an earlier test left in the flags' stand-in.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf(
            "nemo_android_ota_update_versions_url_Q23" to "${cdn.baseUrl}/versions.json",
            "nemo_android_ota_apk_url_Q23" to "${cdn.baseUrl}/app.apk",
        ))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(runBlocking { koin.get<OtaUpdateChecker>().checkForUpdate() })
        val updater = koin.get<OtaUpdater>()
        val apkUrl = koin.get<SettingsSource>().host
        CoroutineScope(Dispatchers.IO).launch { updater.performUpdate(apkUrl) }
        val installer = context.packageManager.packageInstaller
        idleUntil { installer.allSessions.isNotEmpty() }
        shadowOf(installer).setSessionSucceeds(installer.allSessions.single().sessionId)
        idleUntil { updater.downloadedFile.value?.exists() == false }
        assertEquals(UpdateFinishedStatus.INSTANCE, updater.state.value)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
