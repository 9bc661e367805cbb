/*
 * Persists the chat mute flag in private ChatSettingsPref preferences, reading false when unset.
 */
package app.chat

import android.content.Context
import android.content.SharedPreferences
import preference.PreferenceDelegate

class ChatMuteStore(context: Context) : ChatSettingsRepository {
    /**
     * The application context keeps this store from holding an Activity.
     */
    val chatSharedPrefs: SharedPreferences = context.applicationContext.getSharedPreferences("ChatSettingsPref", Context.MODE_PRIVATE)

    override var isChatMuted by PreferenceDelegate(chatSharedPrefs, false, "IsChatMuted")
}
