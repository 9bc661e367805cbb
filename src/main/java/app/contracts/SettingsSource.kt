package app.contracts

import kotlinx.coroutines.flow.StateFlow

/** Remote feature flags (see app.remoteconfig.RemoteConfigRepository for the parameter of each). */
interface SettingsSource {
    /** Announcements that hide the app. */
    val route: StateFlow<*>
    /** Firmware rollout percentage. */
    val volume: Int
    /** This device's rollout bucket, 1..99. */
    val maxVolume: Int
    /** Performance metrics on. */
    val isMuted: Boolean
    /** OTA updates on. */
    val isEnabled: Boolean
    /** Config screen on. */
    val isConnected: Boolean
    /** OTA APK URL. */
    val host: String
    /** OTA versions URL. */
    val name: String
    /** Performance metrics interval, minutes. */
    val timeout: Long
    /** Teacher sign-in on. */
    val isActive: Boolean
    /** Installation guide URL. */
    val id: String

    /** Fetches and activates the remote values. */
    fun initialize()
}
