package app.remoteconfig

import android.app.Application
import android.os.Looper
import app.storage.DeviceId
import app.storage.DeviceIdStore
import app.storage.RuntimeDeviceId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigRepositoryTest {
    private val store = object : DeviceIdStore {
        override fun getDeviceId(): DeviceId = RuntimeDeviceId("DEV-1234")
        override fun setDeviceIdOverride(deviceId: String) {}
        override fun clearOverride() {}
    }
    private val base = RemoteConfigRepository(Json, store)
    private val repo = OverridingRemoteConfigRepository(base, Json)

    private fun push(vararg values: Pair<String, String>) {
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf(*values))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun servesXmlDefaultsUntilRemoteValuesArrive() {
        assertFalse(repo.isOtaUpdateEnabled)
        assertEquals(emptySet<String>(), repo.announcementsThatHideTheApp.value)
        push("nemo_android_announcements_that_hide_the_app" to """{"announcements":["a"]}""")
        assertEquals(setOf("a"), repo.announcementsThatHideTheApp.value)
    }

    @Test
    fun remoteOverrideWinsOverTheBaseKey() {
        push("nemo_android_teacher_login_enabled" to "false", "nemo_android_ota_apk_url_Q23" to "http://127.0.0.1/app.apk")
        assertFalse(repo.isTeacherLoginEnabled)
        assertEquals("http://127.0.0.1/app.apk", repo.otaApkUrl)
        assertEquals("", base.otaApkUrl)
    }

    @Test
    fun malformedOverrideThrowsWhereTheBaseFallsBackToZero() {
        push("nemo_android_config_firmware_update_enabled_percentage_Q23" to "half",
            "nemo_android_config_firmware_update_enabled_percentage" to "half")
        assertEquals(0, base.firmwareUpdateEnabledPercentage)
        assertThrows(IllegalArgumentException::class.java) { repo.firmwareUpdateEnabledPercentage }
    }

    @Test
    fun rolloutBucketIsStablePerDevice() {
        val bucket = repo.rolloutBucket
        assertTrue(bucket in 1..99)
        assertEquals(bucket, RemoteConfigRepository(Json, store).rolloutBucket)
    }
}
