/*
 * Hashes every byte written, then forwards the same bytes to an inner sink. writeFrom attaches a
 * cursor to the source's buffer, hashes up to byteCount bytes, closes the cursor through use, and
 * only then calls the delegate, so the digest is updated before the data moves on.
 */
package io.digest

import hashing.HashAlgorithm
import hashing.MessageDigestAlgorithm
import pipe.SinkAdapter
import pipe.WrappedSink

/**
 * A sink that hashes all bytes written to it.
 *
 * @param hash the hash algorithm
 */
class HashingSink(private val hash: HashAlgorithm) : DataSink {
    private val delegate: DataSink = ee.f_2().let { target ->
        val adapter: Any = target
        // An existing SinkAdapter is unwrapped to its inner sink; anything else is put in a
        // WrappedSink.
        if (adapter is SinkAdapter) adapter.sink else WrappedSink(target)
    }
    private val cursorBuffer = ee.g_2()

    override fun writeFrom(source: PrefixWriter, byteCount: Long) {
        // Feed the written bytes to the digest segment by segment, then forward them.
        cursorBuffer.also { cb ->
            val cbSink = if (cb === ee.b_2.a_2) ee.g_2() else cb
            check(cbSink.e == null) { "already attached to a buffer" }
            cbSink.e = source.buffer
            cbSink.s = false
        }.use { _ ->
            var remaining = byteCount
            var bytes = cursorBuffer.m(0)
            while (bytes > 0 && remaining > 0) {
                // Caps each chunk at what remains: an 8192-byte chunk with 100 bytes left hashes
                // 100, then remaining reaches 0 and the loop ends.
                val toHash = minOf(bytes, remaining.toInt())
                val typed = checkNotNull(cursorBuffer.A)
                val off = cursorBuffer.B
                val algorithm = hash as MessageDigestAlgorithm
                when (algorithm.kind) {
                    0 -> algorithm.digest.update(typed, off, toHash)
                    else -> algorithm.digest.update(typed, off, toHash)
                }
                remaining -= toHash
                bytes = cursorBuffer.b()
            }
        }
        delegate.writeFrom(source, byteCount)
    }

    override fun flush() {
        delegate.flush()
    }

    override fun close() {
        delegate.close()
    }
}
