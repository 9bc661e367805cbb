package app.usb.rcu

import android.app.Application
import android.content.Context
import android.content.Intent
import app.support2.SupportServiceClient
import app.connection2.ConnectivityFlowSource
import app.connection2.ObserveRcuConnectivityUseCase
import app.connection2.OverlayPrefsUseCase
import app.connection2.PairingState
import kotlinx.coroutines.flow.Flow
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.contracts.SettingsSource
import app.environment.DevelopmentEnvironment
import app.environment.Environment2
import app.environment.EnvironmentProvider
import app.onboarding.OtaUpdateChecker
import app.ota.OtaUpdater
import app.ota.UpdateFinishedStatus
import app.usb.rcu.Connected
import app.usb.rcu.KeyCommand
import kotlinx.coroutines.delay
import app.usb.rcu.ShadowDongleConnection
import app.usb.rcu.ShadowPermittedUsbManager
import usb.store.UsbPermissionManager
import app.usb.rcu.UsbRemoteControlRepository
import app.usb.rcu.UsbRemoteFixture
import firmware.DeviceManager
import android.view.View
import app.avatar.AvatarState
import app.overlay.startedOverlay
import app.viewmodel.runMainUntil
import kotlinx.coroutines.job
import kotlinx.coroutines.Job
import org.koin.core.qualifier.named
import org.nortador.nemo.R
import firmware.DeviceSource
import firmware2.FirmwareVersionStore
import firmware.FirmwareStates
import firmware.InternalStartedState
import firmware.UpdateFinished
import kotlinx.coroutines.cancelAndJoin
import firmware.UpdateAvailable
import firmware.UpdateStateHolder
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
import org.junit.Assert.assertFalse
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

/** The USB dongle, the firmware catalogue and the self-update, resolved from the graph the app's start builds. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDongleConnection::class, ShadowPermittedUsbManager::class])
class DeviceJoinTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val koin get() = GlobalContext.get()
    private val cdn = FirmwareCdnStandIn()

    @After
    fun stop() {
        cdn.close()
        FirmwareStates.internalState.value = InternalStartedState.instance
        FirebaseRemoteConfig.getInstance().run { setRemoteValues(mapOf(OTA_ENABLED to "false")); activate() }
        org.koin.core.context.stopKoin()
    }

    /** Starts the app again with these flags fetched before it, as a start with them set runs. */
    private fun restartWith(flags: Map<String, String>) {
        FirebaseRemoteConfig.getInstance().run { setRemoteValues(flags); activate() }
        shadowOf(context as Application).clearRegisteredReceivers()
        org.koin.core.context.stopKoin()
        (context as Application).onCreate()
    }

    private fun useCdn() {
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
    }

    @Test
    fun aDongleAttachedAfterTheStartIsAllowedReadAndBuzzed() = runBlocking {
        val dongle = UsbRemoteFixture.attachDongle(allowed = false)
        // The user allows the dongle: Android grants it, then answers the app's request.
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(UsbRemoteFixture.usbDevice(13974, 2), true)
        context.sendBroadcast(Intent(UsbPermissionManager.RCU_PERMISSION_ACTION).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        shadowOf(Looper.getMainLooper()).idle()
        val repository = koin.get<UsbRemoteControlRepository>()
        val state = withTimeout(10_000) { repository.deviceStateFlow.first { it is Connected } } as Connected
        assertEquals("1.2" to "1.0.3.0", state.dongleHardwareRev to state.rcuFirmwareVersion)
        assertEquals(80 to "A-1B-2C-3-4D-5E", state.batteryLevel to state.macAddress)
        state.buzzRemote()
        assertEquals(1, dongle.buzzes)
    }

    @Test
    fun aShortMacAnswerLeavesTheAddressEmptyAndTheRemoteConnected() = runBlocking {
        UsbRemoteFixture.attachDongle(DongleStandIn(mac = listOf(0x0A, 0x1B)))
        val state = withTimeout(10_000) { koin.get<UsbRemoteControlRepository>().deviceStateFlow.first { it is Connected } } as Connected
        assertEquals(80 to "", state.batteryLevel to state.macAddress)
    }

    @Test
    fun aRemoteSwitchedOnWhileTheDongleStaysPluggedInIsReadOnceItAnswers() = runBlocking {
        val dongle = UsbRemoteFixture.attachDongle(DongleStandIn().apply { remoteOn = false })
        val link = koin.get<KeyCommand>().isConnected
        withTimeout(10_000) { while ("RCUBLcmd" !in dongle.commands) delay(10) }
        assertFalse(link.value || "VERcmd" in dongle.commands)
        dongle.remoteOn = true
        withTimeout(10_000) { koin.get<UsbRemoteControlRepository>().deviceStateFlow.first { it is Connected } }
        assertTrue(link.value)
    }

    @Test
    fun theRemotesPairingStateFollowsTheDongleAndAUsbRemoteNeedsNoPairingTutorial() = runBlocking {
        val changes = (koin.get<ObserveRcuConnectivityUseCase>() as ConnectivityFlowSource).changes as Flow<*>
        assertEquals(PairingState.NotPaired, changes.first())
        UsbRemoteFixture.attachDongle()
        withTimeout(10_000) { changes.first { it == PairingState.Connected } }
        assertTrue(koin.get<OverlayPrefsUseCase>().isRcuPairingTutorialCompleted())
    }

    @Test
    fun theStartsFirmwareWatchFindsANewerRemoteFirmwareInTheFetchedCatalogue() = runBlocking {
        useCdn()
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("nemo_android_config_firmware_update_enabled_percentage_Q23" to "100"))
        UsbRemoteFixture.attachDongle()
        withTimeout(10_000) { koin.get<UsbRemoteControlRepository>().deviceStateFlow.first { it is Connected } }
        cdn.files["/rcu.json"] = """{"DoryRCUHardware":[{"2.1":{"Version":"1.0.4","FileName":"r.bin","URL":"u"}}]}""".toByteArray()
        koin.get<DeviceSource>().fetchDeviceSourceLambda()
        withTimeout(10_000) { koin.get<UpdateStateHolder>().state.first { it == UpdateAvailable.instance } }
        withTimeout(5_000) { while (koin.get<FirmwareVersionStore>().getLatestRcuVersion().isEmpty()) delay(10) }
    }

    @Test
    fun aVersionsAnswerThatFailsAtTheStartLeavesTheOtherStartJobsRunning() = runBlocking {
        restartWith(mapOf(OTA_ENABLED to "true", "nemo_android_ota_update_versions_url_Q23" to "${cdn.baseUrl}/versions.json"))
        // Not found, as the start's own check was answered just before.
        assertTrue(runCatching { koin.get<OtaUpdateChecker>().checkForUpdate() }.isFailure)
        assertTrue(koin.get<Job>(named("deviceStartJobs")).isActive)
    }

    @Test
    fun anUpdateTheUserStartsFromThePromptFlashesTheDongleThenTheRemote() = runBlocking {
        useCdn()
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("nemo_android_config_firmware_update_enabled_percentage_Q23" to "100"))
        val dongle = UsbRemoteFixture.attachDongle()
        withTimeout(10_000) { koin.get<UsbRemoteControlRepository>().deviceStateFlow.first { it is Connected } }
        cdn.files["/dongle.json"] = """{"DoryDongleHardware":[{"1.2":{"Version":"8","FileName":"d.bin","URL":"${cdn.baseUrl}/d.bin"}}]}""".toByteArray()
        cdn.files["/rcu.json"] = """{"DoryRCUHardware":[{"2.1":{"Version":"1.0.4","FileName":"r.bin","URL":"${cdn.baseUrl}/r.bin"}}]}""".toByteArray()
        cdn.files["/d.bin"] = "dongle".toByteArray()
        cdn.files["/r.bin"] = "remote".toByteArray()
        koin.get<DeviceSource>().fetchDeviceSourceLambda()
        // The overlay shows the avatar's update prompt.
        val host = startedOverlay()
        val update = host.avatarBinding.root.requireViewById<View>(R.id.tv_alert_action_button)
        runMainUntil { host.viewModel.avatarStateFlow.value.avatarState == AvatarState.ALERT_RCU }
        update.performClick()
        val manager = koin.get<DeviceManager>()
        withTimeout(40_000) { manager.updateEvents.state.first { it == UpdateFinished.instance } }
        manager.scope.coroutineContext.job.children.forEach { it.cancelAndJoin() }
        assertEquals(listOf("OTAMode0X", "OTARCUMode0X"), dongle.commands.filter { "Mode0X" in it }.map { it.take(it.indexOf('X') + 1) })
        assertEquals("remote", String(dongle.flashedImage))
    }

    @Test
    fun withoutTheVendorServiceItsClientCountsAsDisconnected() {
        // Registering the key listener fails, as no vendor service answers here.
        assertFalse(koin.get<SupportServiceClient>().connectedState.value)
    }

    @Test
    fun aNewerPublishedAppIsFoundThenInstalled() {
        cdn.files["/versions.json"] = """{"versionCode":"1.19.5"}""".toByteArray()
        cdn.files["/app.apk"] = ByteArray(20_000) { it.toByte() }
        // The override keys, which win over any base value an earlier test left in the flags' stand-in.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf(
            "nemo_android_ota_update_versions_url_Q23" to "${cdn.baseUrl}/versions.json",
            "nemo_android_ota_apk_url_Q23" to "${cdn.baseUrl}/app.apk",
        ))
        shadowOf(Looper.getMainLooper()).idle()
        // The published version is the installed one (the manifest's), then a newer one.
        assertFalse(runBlocking { koin.get<OtaUpdateChecker>().checkForUpdate() })
        cdn.files["/versions.json"] = """{"versionCode":"99.0.0"}""".toByteArray()
        assertTrue(runBlocking { koin.get<OtaUpdateChecker>().checkForUpdate() })
        val updater = koin.get<OtaUpdater>()
        val apkUrl = koin.get<SettingsSource>().otaApkUrl
        CoroutineScope(Dispatchers.IO).launch { updater.performUpdate(apkUrl) }
        val installer = context.packageManager.packageInstaller
        idleUntil { installer.allSessions.isNotEmpty() }
        shadowOf(installer).setSessionSucceeds(installer.allSessions.single().sessionId)
        idleUntil { updater.downloadedFile.value?.exists() == false }
        assertEquals(UpdateFinishedStatus.INSTANCE, updater.state.value)
    }

    private companion object {
        const val OTA_ENABLED = "nemo_android_ota_update_enabled_Q23"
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
