/*
 * Keeps the latest RCU and dongle version strings and their timestamp in SharedPreferences. The
 * interface getters and setters read and write the delegated properties directly, so every change
 * is written through the delegate. The companion decodes a JSON array into FirmwareInfo objects.
 */
package firmware2

import android.content.SharedPreferences
import firmware.FirmwareEvent
import firmware.FirmwareInfo
import kotlinx.serialization.json.Json
import org.slf4j.LoggerFactory
import firmware.FirmwareSettings
import preference.PreferenceDelegate

class FirmwareVersionStore(preferences: SharedPreferences) : FirmwareEvent, FirmwareSettings {
    /**
     * Each property is stored through PreferenceDelegate; the defaults passed to it are 0L and
     * empty strings.
     */
    var latestFirmwareVersionsTimestamp by PreferenceDelegate(preferences, 0L)
    var latestRcuVersionStringEncoded by PreferenceDelegate(preferences, "")
    var latestDongleVersionStringEncoded by PreferenceDelegate(preferences, "")

    override fun getLatestRcuVersion() = latestRcuVersionStringEncoded
    override fun setLatestRcuVersion(value: String) { latestRcuVersionStringEncoded = value }
    override fun getLatestDongleVersion() = latestDongleVersionStringEncoded
    override fun setLatestDongleVersion(value: String) { latestDongleVersionStringEncoded = value }
    override fun getLatestFirmwareTimestamp() = latestFirmwareVersionsTimestamp
    override fun setLatestFirmwareTimestamp(value: Long) { latestFirmwareVersionsTimestamp = value }

    companion object {
        val logger = LoggerFactory.getLogger(FirmwareVersionStore::class.java)

        /**
         * Any decode failure is logged and turned into an empty list, so callers cannot tell
         * malformed input from an empty array such as [].
         */
        fun parseFirmwareList(s: String): List<FirmwareInfo> = runCatching { Json.decodeFromString<List<FirmwareInfo>>(s) }
            .onFailure { logger.error("Error trying to deserialize firmware list", it) }
            .getOrDefault(emptyList())
    }
}
