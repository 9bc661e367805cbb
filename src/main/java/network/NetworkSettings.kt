package network

import android.content.Context
import android.provider.Settings

/** Reads a device setting by key from the system's global settings. */
class NetworkSettings(private val context: Context) {
    fun getSetting(key: String, default: String?): String? =
        Settings.Global.getString(context.contentResolver, key) ?: default
}
