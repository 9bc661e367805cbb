package app.io2

import java.io.ByteArrayOutputStream

/**
 * Subclass exists only to reach the protected buf field.
 */
class ExposedByteStream(initialSize: Int) : ByteArrayOutputStream(initialSize) {
    // Hands out the internal buffer itself, without copying; only the first size() bytes are valid.
    fun getBuf(): ByteArray {
        // Later writes may replace this array when the stream grows.
        return buf
    }
}
