package firmware

import app.contracts.SettingsSource
import app.environment.Environment2
import app.firmware.dory.FirmwareRepository
import app.flow4.Version
import app.stub.DispatcherProvider
import app.usb.rcu.Connected
import app.usb.rcu.RemoteControlUnit
import app.usb.rcu.RemoteKeyFlows
import app.usb.rcu.ShadowDongleConnection
import app.usb.rcu.UsbRemoteFixture
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.http.FirmwareCdnStandIn
import version.isNewerVersion
import version.parseVersion

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDongleConnection::class], application = android.app.Application::class)
class FirmwareUpdateTest {
    private val cdn = FirmwareCdnStandIn()
    private val http = HttpClient(CIO)
    private val dispatchers = object : DispatcherProvider {}

    @After
    fun tearDown() {
        cdn.close()
        FirmwareStates.internalState.value = InternalStartedState.instance
    }

    private fun environment() = object : Environment2 {
        override fun getAppClientId() = ""
        override fun getUserPool() = throw UnsupportedOperationException()
        override fun getRestUrl() = ""
        override fun getWsUrl() = ""
        override fun getLoginUrl() = ""
        override fun getChatUrl() = ""
        override fun getAuth() = throw UnsupportedOperationException()
        override fun getStorage() = object : FirmwareUrls {
            override fun rcuVersionUrl() = "${cdn.baseUrl}/DoryRCU/DoryRCUFirmwareVersion.json"
            override fun dongleVersionUrl() = "${cdn.baseUrl}/DoryRCU/DoryDongleFirmwareVersion.json"
        }
    }

    private class Source(dongle: List<FirmwareInfo>, rcu: List<FirmwareInfo> = emptyList()) : DeviceSource {
        override val stableVersionsFlow: StateFlow<List<FirmwareInfo>> = MutableStateFlow(dongle)
        override val betaVersionsFlow: StateFlow<List<FirmwareInfo>> = MutableStateFlow(rcu)
        override val timestampFlow: StateFlow<Long> = MutableStateFlow(0L)
        override suspend fun fetchDeviceSourceLambda() {}
    }

    private fun settings(bucket: Int, rolloutPercent: Int) = object : SettingsSource {
        override val announcementsThatHideTheApp: StateFlow<*> = MutableStateFlow(null)
        override val firmwareUpdateEnabledPercentage = rolloutPercent
        override val rolloutBucket = bucket
        override val isPerformanceMetricsEnabled = false
        override val isOtaUpdateEnabled = false
        override val isConfigActivityEnabled = false
        override val otaApkUrl = ""
        override val otaUpdateVersionsUrl = ""
        override val performanceMetricsIntervalMinutes = 0L
        override val isTeacherLoginEnabled = false
        override val installationGuideUrl = ""
        override fun initialize() {}
    }

    private suspend fun connected(f: UsbRemoteFixture): UsbRemoteFixture {
        f.permissions.requestPermissions()
        withTimeout(10_000) { f.repository.deviceStateFlow.first { it is Connected } }
        return f
    }

    private fun updater(f: UsbRemoteFixture, source: DeviceSource): FirmwareUpdater {
        val keys = object : RemoteControlUnit { override val remoteControlUnitKeyEvents = emptyFlow<app.usb.rcu.RemoteControlUnitKeyEvent>() }
        return FirmwareUpdater(f.monitor, RemoteKeyFlows(keys, f.repository), http, source, dispatchers)
    }

    @Test
    fun aCatalogueMissingFromTheCdnIsAFailure() = runBlocking {
        assertTrue(FirmwareRepository(http, dispatchers) { environment() }.fetchDoryRcuFirmwares().isFailure)
    }

    @Test
    fun flashesTheDongleWithTheImagesCrc16() = runBlocking {
        val f = connected(UsbRemoteFixture())
        cdn.files["/d.bin"] = "123456789".toByteArray()
        updater(f, Source(listOf(FirmwareInfo("1.2", "8", "d.bin", "${cdn.baseUrl}/d.bin")))).startUpdate(DeviceRole.Dongle)
        assertEquals(InternalFinishedDongleState.instance, FirmwareStates.internalState.value)
        assertTrue("OTAMode0X31C3" in f.dongle.commands)
        assertEquals("123456789", String(f.dongle.flashedImage))
    }

    @Test
    fun aFailureReplyEndsInTheFailedState() = runBlocking {
        val f = connected(UsbRemoteFixture())
        f.dongle.otaStatus = 0x22
        cdn.files["/d.bin"] = ByteArray(300) { it.toByte() }
        updater(f, Source(listOf(FirmwareInfo("1.2", "8", "d.bin", "${cdn.baseUrl}/d.bin")))).startUpdate(DeviceRole.Dongle)
        assertEquals(InternalFailedState.instance, FirmwareStates.internalState.value)
    }

    @Test
    fun aNewerDongleFirmwareIsNotDueOutsideTheRollout() = runBlocking {
        val f = connected(UsbRemoteFixture())
        val source = Source(listOf(FirmwareInfo("1.2", "8", "d.bin", "u")))
        assertFalse(UsbRemoteChecker(source, FirmwareVersionInfo(settings(bucket = 60, rolloutPercent = 20)), f.repository).isUpdateAllowed())
        assertTrue(UsbRemoteChecker(source, FirmwareVersionInfo(settings(bucket = 10, rolloutPercent = 20)), f.repository).isUpdateAllowed())
    }

    @Test
    fun versionsParseAndCompareByNumber() {
        assertEquals(Version(1, 10, 2, 0), parseVersion("1.10.2_rc1"))
        assertTrue(isNewerVersion(parseVersion("1.10"), parseVersion("1.9.9.9")))
        assertFalse(isNewerVersion(parseVersion("1.0.3.0"), parseVersion("1.0.3")))
    }
}
