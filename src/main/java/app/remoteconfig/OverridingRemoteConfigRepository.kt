/*
 * Layers per-setting overrides on top of RemoteConfigRepository. For each setting,
 * getOverrideValue looks up a second key built by suffixedConfigKey from the setting name and
 * "_Q23". isOverrideActive accepts that key only when Firebase reports it as a remote value, and
 * then the getter converts and returns it; otherwise the getter returns the wrapped repository's
 * value. Both layers read the same FirebaseRemoteConfig instance and updateCounter, so fetching,
 * activation and real-time updates done by the wrapped repository apply to the override keys too.
 */
package app.remoteconfig

import app.contracts.SettingsSource
import app.flow4.DerivedStateFlow
import app.contracts.AntiTapJackingAnnouncementsConfig
import app.util2.suffixedConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import kotlinx.serialization.json.Json
import org.slf4j.LoggerFactory

class OverridingRemoteConfigRepository(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val json: Json
) : SettingsSource {
    private val logger = LoggerFactory.getLogger(OverridingRemoteConfigRepository::class.java)

    // An override counts only when its value comes from the remote source
    fun isOverrideActive(string: String): Boolean {
        val value = getOverrideValue(string)
        // 2 is Firebase's VALUE_SOURCE_REMOTE. A key that was never fetched reports the static
        // source (0), and one with only an in-app default reports 1; both leave the base setting
        // in use.
        val source = value.getSource() == 2
        if (source) {
            val s = "Remote config override for Q21 found for " + string
            // This is logged on every read that finds an active override, so a getter that is
            // polled often logs each time.
            logger.info(s)
        }
        return source
    }

    override val announcementsThatHideTheApp: DerivedStateFlow
        get() {
            var string = "announcements_that_hide_the_app"
            // The choice between the override flow and the base flow is made when this property is
            // read, not on each emission. An override that appears or disappears later takes
            // effect only on the next read.
            val override = isOverrideActive(string)
            if (override) {

                var counter = remoteConfigRepository.updateCounter
                // Uses the same updateCounter as the base getter, but reads the override value.
                var flow = DerivedStateFlow(counter) {
                    val value = getOverrideValue(string).asString()
                    // A malformed override JSON makes decodeFromString throw inside the flow's
                    // computation.
                    json.decodeFromString(AntiTapJackingAnnouncementsConfig.serializer(), value).announcements
                }
                return flow
            }
            return remoteConfigRepository.announcementsThatHideTheApp
        }

    override val firmwareUpdateEnabledPercentage: Int
        get() {
            var obj = "config_firmware_update_enabled_percentage"
            val override = isOverrideActive(obj)
            if (override) {
                var overrideValue = getOverrideValue(obj)

                var longValue = overrideValue.asLong()
                // There is no range check: an override of 150 is returned as 150, and toInt keeps
                // only the low 32 bits of values outside the Int range.
                var percentage = longValue.toInt()
                return percentage
            }
            return remoteConfigRepository.firmwareUpdateEnabledPercentage
        }

    override val rolloutBucket: Int
        get() {
            // No override key exists for the bucket, so it always comes from the wrapped
            // repository's device-id calculation.
            return remoteConfigRepository.rolloutBucket
        }

    override val isPerformanceMetricsEnabled: Boolean
        get() {
            var string = "enable_performance_metrics"
            val override = isOverrideActive(string)
            if (override) {
                var overrideValue = getOverrideValue(string)
                // asBoolean throws IllegalArgumentException when the remote string is not a
                // recognised boolean, so a bad override surfaces as an exception from the getter.
                var result = overrideValue.asBoolean()
                return result
            }
            return remoteConfigRepository.isPerformanceMetricsEnabled
        }

    override val isOtaUpdateEnabled: Boolean
        get() {
           var string = "ota_update_enabled"
            val override = isOverrideActive(string)
            if (override) {
                var overrideValue = getOverrideValue(string)
                var result = overrideValue.asBoolean()
                return result
            }
            return remoteConfigRepository.isOtaUpdateEnabled
        }

    override val isConfigActivityEnabled: Boolean
        get() {
            var string = "config_activity_enabled"
            val override = isOverrideActive(string)
            if (override) {
                var overrideValue = getOverrideValue(string)
                var result = overrideValue.asBoolean()
                return result
            }
            return remoteConfigRepository.isConfigActivityEnabled
        }

    override val otaApkUrl: String
        get() {
            var string = "ota_apk_url"
            val override = isOverrideActive(string)
            if (override) {

                var overrideValue = getOverrideValue(string)
                var result = overrideValue.asString()

                return result
            }
            return remoteConfigRepository.otaApkUrl
        }

    override val otaUpdateVersionsUrl: String
        get() {
            var string = "ota_update_versions_url"
            val override = isOverrideActive(string)
            if (override) {
                var overrideValue = getOverrideValue(string)
                var result = overrideValue.asString()
                return result
            }
            return remoteConfigRepository.otaUpdateVersionsUrl
        }

    override val performanceMetricsIntervalMinutes: Long
        get() {
            var string = "performance_metrics_internal_minutes"
            val override = isOverrideActive(string)
            if (override) {
                var overrideValue = getOverrideValue(string)
                // asLong throws IllegalArgumentException for a remote value that is not a whole
                // number.
                var result = overrideValue.asLong()
                return result
            }
            return remoteConfigRepository.performanceMetricsIntervalMinutes
        }

    override fun initialize() {
        // Override keys need no separate fetch, because they live in the same instance that the
        // wrapped repository fetches and activates.
        remoteConfigRepository.initialize()
    }

    override val isTeacherLoginEnabled: Boolean
        get() {
            var string = "teacher_login_enabled"
            val override = isOverrideActive(string)
            if (override) {
                var result = this.getOverrideValue(string).asBoolean()
                return result
            }
            return remoteConfigRepository.isTeacherLoginEnabled
        }

    override val installationGuideUrl: String
        get() {
            var string = "installation_guide_url"
            val override = isOverrideActive(string)
            if (override) {
                var overrideValue = getOverrideValue(string)
                var result = overrideValue.asString()
                return result
            }
            return remoteConfigRepository.installationGuideUrl
        }

    /**
     * Looks up the override key directly. For a missing key Firebase returns a static-source value
     * rather than null, and isOverrideActive then rejects it.
     */
    fun getOverrideValue(string : String): FirebaseRemoteConfigValue {
        var config = remoteConfigRepository.remoteConfig
        var configKey = suffixedConfigKey(string, "_Q23")
        return config.getValue(configKey)
    }
}
