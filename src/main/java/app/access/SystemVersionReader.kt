package app.access

/**
 * Reads the `ro.product.version` system property. Falls back to "unknown" on error.
 */
object SystemVersionReader {
    fun getProductVersion(): String {
        return runCatching {
            // SystemProperties is not public API, so any reflection failure falls back to
            // "unknown".
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getDeclaredMethod("get", String::class.java, String::class.java)
            method.isAccessible = true
            method.invoke(clazz, "ro.product.version", "unknown") as String
        }.onFailure {
            it.printStackTrace()
        }.getOrDefault("unknown")
    }
}
