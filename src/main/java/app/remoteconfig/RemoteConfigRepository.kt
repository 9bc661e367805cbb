/*
 * Exposes app settings from the shared FirebaseRemoteConfig instance. Construction registers
 * in-app defaults from an XML resource, a real-time listener (ConfigUpdateHandler) and a
 * 120-second minimum fetch interval; initialize() then fetches and activates. Scalar getters read
 * the active value under a configKey-built key on every call, so they reflect the latest
 * activation. The announcements flow instead recomputes each time updateCounter changes, which
 * ActivateCompleteListener bumps after a real-time update is activated.
 */
package app.remoteconfig

import app.contracts.SettingsSource
import app.flow4.DerivedStateFlow
import app.contracts.AntiTapJackingAnnouncementsConfig
import app.storage.DeviceIdStore
import app.util2.configKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import org.nortador.nemo.R
import org.slf4j.LoggerFactory

class RemoteConfigRepository(
    private val json: Json,
    private val store: DeviceIdStore
) : SettingsSource {
    val logger = LoggerFactory.getLogger(RemoteConfigRepository::class.java)

    /**
     * Only the real-time update path increments this counter; the fetchAndActivate in initialize
     * does not.
     */
    val updateCounter = MutableStateFlow<Int>(0)

    /**
     * The handler keeps a reference to this repository and reads its remoteConfig and logger from
     * its callbacks.
     */
    private val updateListener = ConfigUpdateHandler(this)

    val remoteConfig: FirebaseRemoteConfig

    init {
        val instance = FirebaseRemoteConfig.getInstance()
        // Besides the fetch interval, this builder block calls setDefaultsAsync and
        // addOnConfigUpdateListener on the instance. Those calls run when the block runs and are
        // not stored in the settings object.
        val configSettings = remoteConfigSettings {
            // A fetch made within 120 seconds of the previous successful one is served from the
            // cached result instead of the server.
            setMinimumFetchIntervalInSeconds(120)
            instance.setDefaultsAsync(R.xml.remote_config_defaults)
            instance.addOnConfigUpdateListener(updateListener)
        }
        // Neither setDefaultsAsync nor setConfigSettingsAsync is awaited; their tasks finish in
        // the background.
        instance.setConfigSettingsAsync(configSettings)
        remoteConfig = instance
    }

    override val announcementsThatHideTheApp: DerivedStateFlow
        get() {
          // Each update re-reads the announcements; a malformed value makes decodeFromString throw.
          val flow = DerivedStateFlow(this.updateCounter) {
              // A new DerivedStateFlow is created on every read of this property.
              val value = remoteConfig.getString(configKey("announcements_that_hide_the_app"))
              json.decodeFromString(AntiTapJackingAnnouncementsConfig.serializer(), value).announcements
          }
        return  flow
    }

    override val firmwareUpdateEnabledPercentage: Int
        get() {
            var config = this.remoteConfig
            var parameter = "config_firmware_update_enabled_percentage"
            var key = configKey(parameter)
            var value = config.getLong(key)
            // toInt keeps the low 32 bits, so values in 0..100 pass through unchanged.
            val percentage = value.toInt()
            return percentage
        }

    // Stable value in 1..99 seeded from the device id
    override val rolloutBucket: Int
        get() {
            val hashCode = this.store.getDeviceId().deviceId.hashCode()
            // String.hashCode is fixed for a given string, and Random(seed) repeats the same
            // sequence for the same seed. The bucket therefore survives restarts as long as the
            // device id does.
            return Random(hashCode).nextInt(1, 100)
        }

    override val isPerformanceMetricsEnabled: Boolean
        get() {
            val config = this.remoteConfig
            val parameter = "enable_performance_metrics"
            var key = configKey(parameter)
            var value = config.getBoolean(key)
            return value
        }

    override val isOtaUpdateEnabled: Boolean
        get() {
            val config = this.remoteConfig
            val parameter = "ota_update_enabled"
            var key = configKey(parameter)
            var value = config.getBoolean(key)
            return value
        }

    override val isConfigActivityEnabled: Boolean
        get() {
            val config = this.remoteConfig
            val parameter = "config_activity_enabled"
            var key = configKey(parameter)
            var value = config.getBoolean(key)
            return value
        }

    override val otaApkUrl: String
        get() {
            val config = this.remoteConfig
            val parameter = "ota_apk_url"
            var key = configKey(parameter)
            var value = config.getString(key)
            return value
        }

    override val otaUpdateVersionsUrl: String
        get() {
            val config = this.remoteConfig

            val parameter = "ota_update_versions_url"
            var key = configKey(parameter)
            var value = config.getString(key)
            return value
        }

    override val performanceMetricsIntervalMinutes: Long
        get() {
            val config = this.remoteConfig
            val parameter = "performance_metrics_internal_minutes"
            var key = configKey(parameter)
            var value = config.getLong(key)
            return value
        }

    override fun initialize() {
        // fetchAndActivate fetches, subject to the minimum interval, and makes the fetched values
        // active in one task.
        val fetch = this.remoteConfig.fetchAndActivate()
        fetch.addOnCompleteListener { task ->
            if (task.isSuccessful()) {
                logger.debug("RemoteConfig fetchAndActivate successful")
                remoteConfig.activate()
            } else {
                // On failure the getters keep returning the previously activated or default
                // values.
                logger.warn("RemoteConfig fetchAndActivate failed", task.getException())
            }
        }
    }

    override val isTeacherLoginEnabled: Boolean
        get() {
            val config = this.remoteConfig
            val parameter = "teacher_login_enabled"
            var key = configKey(parameter)
            var value = config.getBoolean(key)
            return value
        }

    override val installationGuideUrl: String
        get() {
            val config = this.remoteConfig
            val parameter = "installation_guide_url"
            var key = configKey(parameter)
            var value = config.getString(key)
            return value
        }
}
