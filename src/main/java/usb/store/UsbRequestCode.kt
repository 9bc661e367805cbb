package usb.store

import java.security.MessageDigest

object UsbRequestCode {
    /** A disk-cache key for [text] spoken in [voice]: lower-case hex SHA-256, or null if hashing fails. */
    fun cacheKey(text: String, voice: String): String? = runCatching {
        MessageDigest.getInstance("SHA-256").digest("$voice:$text".toByteArray()).joinToString("") { "%02x".format(it) }
    }.getOrNull()
}
