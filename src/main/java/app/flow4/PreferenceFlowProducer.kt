/*
 * Turns one Boolean preference into a channel stream: registers a change listener, sends the
 * current value, then suspends until the producer closes.
 */
package app.flow4

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Boolean>.producePreference(
    sharedPreferences: SharedPreferences,
    key: String,
    defaultValue: Boolean
) {
    // Registered before the first read, so a change made between the read and the registration
    // still reaches the channel.
    var listener = PreferenceChangeListener(key, this, sharedPreferences, defaultValue)
    sharedPreferences.registerOnSharedPreferenceChangeListener(listener)

    // Emit the current value
    val boolean = sharedPreferences.getBoolean(key, defaultValue)
    this.send(boolean)

    // Keep the channel open until cancelled
    this.awaitClose {
        // Runs on close or cancellation, so the listener stops sending once nothing collects.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
