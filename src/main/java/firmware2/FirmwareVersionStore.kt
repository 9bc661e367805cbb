package firmware2

import android.content.SharedPreferences
import firmware.FirmwareEvent
import firmware.FirmwareInfo
import kotlinx.serialization.json.Json
import app.model.TokenManagerLogTag
import org.slf4j.LoggerFactory
import v0.PreferenceDelegate

class FirmwareVersionStore(preferences: SharedPreferences) : FirmwareEvent {
    /**
     * Defaults apply when preferences hold no value: 0 for the timestamp, empty strings for both
     * versions.
     */
    val latestFirmwareVersionsTimestamp by PreferenceDelegate(preferences, 0L)
    val latestRcuVersionStringEncoded by PreferenceDelegate(preferences, "")
    val latestDongleVersionStringEncoded by PreferenceDelegate(preferences, "")

    companion object {
        val logger = LoggerFactory.getLogger(TokenManagerLogTag::class.java)

        // Never throws: malformed or mismatched JSON is logged and returns an empty list,
        // indistinguishable from an empty firmware list.
        fun parseFirmwareList(s: String): List<FirmwareInfo> = runCatching { Json.decodeFromString<List<FirmwareInfo>>(s) }
            .onFailure { logger.error("Error trying to deserialize firmware list", it) }
            .getOrDefault(emptyList())
    }
}
