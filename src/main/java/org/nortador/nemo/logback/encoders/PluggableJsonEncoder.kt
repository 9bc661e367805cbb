/*
 * Adapts a JsonEncoder to logback's Encoder so that appenders can write one JSON line per event. A
 * subclass supplies the JsonEncoder, and encode passes it each valid event. The resulting text and
 * a line separator are written into a per-thread reusable buffer, and the bytes are copied out.
 * Headers and footers are empty, so the output is a plain stream of records with one line each.
 * encode requires start to have been called first.
 */
package org.nortador.nemo.logback.encoders

import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.encoder.EncoderBase
import java.io.IOException
import java.io.OutputStream
import net.logstash.logback.util.ThreadLocalReusableByteBuffer

abstract class PluggableJsonEncoder : EncoderBase<ILoggingEvent>() {
    abstract fun getJsonEncoder(): JsonEncoder

    private val minBufferSize: Int = 1024
    /**
     * Each thread gets its own buffer with at least 1024 bytes of initial capacity, so concurrent
     * appenders never share one.
     */
    private val threadLocalBuffer: ThreadLocalReusableByteBuffer = ThreadLocalReusableByteBuffer(minBufferSize)

    override fun encode(event: ILoggingEvent): ByteArray {
        // Throws IllegalStateException if the encoder has not been started yet.
        check(isStarted) { "Encoder is not started" }

        val buffer = threadLocalBuffer.acquire()
        try {
            encode(buffer, event)
            // Copies the bytes out before release in the finally block hands the buffer back for
            // reuse.
            return buffer.toByteArray()
        } catch (ex: IOException) {
            addWarn("Error encountered while encoding log event. Event: $event", ex)
            // Only IOException is turned into a warning and an empty result; other exceptions from
            // the JsonEncoder propagate to the caller.
            return emptyBytes
        } finally {
            threadLocalBuffer.release()
        }
    }

    private fun encode(stream: OutputStream, event: ILoggingEvent) {
        // An invalid event writes nothing, so encode returns an empty array for it.
        if (isValidEvent(event)) {
            val jsonString = getJsonEncoder().getEventAsJson(event)
            stream.write(jsonString.toByteArray())
            // Ends every record with the platform line separator, giving newline-delimited JSON.
            stream.write(lineSeparatorBytes)
        }
    }

    /**
     * Events without a level, formatted message or logger name are skipped
     */
    private fun isValidEvent(event: ILoggingEvent): Boolean {
        return event.level != null &&
                event.formattedMessage != null &&
                event.loggerName != null
    }

    /**
     * No-op for headers
     */
    override fun headerBytes(): ByteArray = emptyBytes

    /**
     * No-op for footers
     */
    override fun footerBytes(): ByteArray = emptyBytes

    override fun start() {
        // Makes start idempotent, so repeated calls never re-run the base start.
        if (isStarted) return
        super.start()
    }

    companion object {
        private val emptyBytes: ByteArray = ByteArray(0)
        private val lineSeparatorBytes: ByteArray = System.lineSeparator().toByteArray()
    }
}
