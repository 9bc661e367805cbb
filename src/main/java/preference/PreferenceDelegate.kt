package preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in SharedPreferences under key (the property's name when none is given). */
class PreferenceDelegate<T>(
    private val preferences: SharedPreferences,
    private val default: T,
    private val key: String? = null,
) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val k = key ?: property.name
        return when (default) {
            is Long -> preferences.getLong(k, default)
            is Int -> preferences.getInt(k, default)
            is Boolean -> preferences.getBoolean(k, default)
            else -> preferences.getString(k, default as String?)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val k = key ?: property.name
        preferences.edit().apply {
            when (value) {
                is Long -> putLong(k, value)
                is Int -> putInt(k, value)
                is Boolean -> putBoolean(k, value)
                else -> putString(k, value as String?)
            }
        }.apply()
    }
}
