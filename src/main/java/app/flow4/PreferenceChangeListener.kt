/*
 * Forwards changes of one Boolean preference key into a producer channel, rereading the value from
 * the stored preferences rather than the instance passed in.
 */
package app.flow4

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import kotlinx.coroutines.channels.ProducerScope

class PreferenceChangeListener(
    private val key: String,
    private val producer: ProducerScope<Boolean>,
    private val preferences: SharedPreferences,
    private val defaultValue: Boolean
) : OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(sharedPrefs: SharedPreferences?, changedKey: String?) {
        if (key == changedKey) {
            val value = preferences.getBoolean(changedKey, defaultValue)
            // trySend never suspends; if the channel can't take the value, it is dropped.
            producer.trySend(value)
        }
    }
}
