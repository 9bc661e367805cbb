package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PreferencesSourceImpl(private val context: Context) : PreferencesSource {
    override fun preferences(): SharedPreferences =
        context.getSharedPreferences("NemoPreferences", Context.MODE_PRIVATE)
}
