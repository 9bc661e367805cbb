package app.prefs

import android.content.SharedPreferences

interface PreferencesSource {
    fun preferences(): SharedPreferences
}
