package app.util2

/** Remote config parameter key of [name]: every parameter of this app carries the "nemo_android_" prefix. */
fun configKey(name: String): String = "nemo_android_$name"

/** Key of the override of [name], kept apart from its base key by [suffix]. */
fun suffixedConfigKey(name: String, suffix: String): String = configKey(name) + suffix
