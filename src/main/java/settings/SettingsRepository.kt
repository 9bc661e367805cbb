package settings

import android.content.SharedPreferences

/** The overlay's stored flags (tutorial done, minimized, ...). */
class SettingsRepository(val prefs: SharedPreferences) {
    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
