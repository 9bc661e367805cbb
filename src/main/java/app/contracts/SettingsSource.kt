package app.contracts

import kotlinx.coroutines.flow.StateFlow

/** Remote feature flags (see app.remoteconfig.RemoteConfigRepository for the parameter of each). */
interface SettingsSource {
    val announcementsThatHideTheApp: StateFlow<*>
    val firmwareUpdateEnabledPercentage: Int
    /** This device's rollout bucket, 1..99. */
    val rolloutBucket: Int
    val isPerformanceMetricsEnabled: Boolean
    val isOtaUpdateEnabled: Boolean
    val isConfigActivityEnabled: Boolean
    val otaApkUrl: String
    val otaUpdateVersionsUrl: String
    val performanceMetricsIntervalMinutes: Long
    val isTeacherLoginEnabled: Boolean
    val installationGuideUrl: String

    /** Fetches and activates the remote values. */
    fun initialize()
}
