/*
 * Serves an in-memory byte array to Android media playback as a MediaDataSource. Equality and
 * hashing use the array contents. readAt copies from the array into the caller's buffer,
 * shortening the last read at the end of the data.
 */
package app.speech.playback

import android.media.MediaDataSource
import org.slf4j.LoggerFactory

class ByteArrayMediaDataSource(private val data: ByteArray) : MediaDataSource() {

    init {
        log.debug("$this created source of size: ${data.size}")
    }

    /**
     * There is no stream or handle to release, so closing does nothing.
     */
    override fun close() {

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a subclass instance is never equal to this one.
        if (other?.javaClass != ByteArrayMediaDataSource::class.java) return false

        other as ByteArrayMediaDataSource

        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun getSize(): Long {
        return data.size.toLong()
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }

    /**
     * A position at or past the end returns -1. Otherwise the read is shortened to the bytes that
     * remain. For example, with 10 bytes, position 8 and size 4, 8+4=12 is 2 past the end, so 2
     * bytes (indexes 8 and 9) are copied and 2 is returned.
     */
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (position >= data.size) {
            return -1
        }
        var readSize = size
        if ((position + readSize).toInt() > data.size) {
            val redundantBytes = (position + readSize).toInt() - data.size
            readSize -= redundantBytes

        }
        System.arraycopy(data, position.toInt(), buffer, offset, readSize)
        return readSize
    }

    companion object {
        private val log = LoggerFactory.getLogger(ByteArrayMediaDataSource::class.java)
    }
}
