package app.di2

import app.connection2.PreferenceKey
import settings.SettingsRepository

/** The first-run tutorial's progress, kept with the overlay's stored flags under [PreferenceKey] names. */
class FtueStore(val preferences: SettingsRepository) {

    fun saveCurrentIndex(index: Int) {
        preferences.prefs.edit().putInt(PreferenceKey.FTUE_CURRENT_INDEX.toString(), index).apply()
    }

    fun setFtueStarted(started: Boolean) {
        preferences.putBoolean(PreferenceKey.IS_FTUE_STARTED.toString(), started)
    }
}
