package util

import org.json.JSONObject

/** The string under [key], or null when the object has no such key. */
fun JSONObject.getIfPresent(key: String): String? = if (has(key)) getString(key) else null
