/*
 * Adapts an ee delegate to BufferedDataSource by forwarding each call; readInto passes the
 * PrefixWriter's inner buffer so read bytes land in it directly, and returns the delegate's count
 * unchanged.
 */
package io.digest

import java.io.IOException
import java.nio.ByteBuffer

/**
 * A source that forwards all method calls to another source.
 */
class ForwardingSource(delegate: ee.c0_2) : BufferedDataSource {
    /**
     * Held as ee.l_2, the type all forwarded calls use.
     */
    private val delegate: ee.l_2 = delegate

    override fun readInto(sink: PrefixWriter, byteCount: Long): Long {
        return delegate.P(sink.buffer, byteCount)
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    override fun isOpen(): Boolean {
        return delegate.isOpen()
    }

    override fun read(dst: ByteBuffer): Int {
        return delegate.read(dst)
    }

    override fun readByteArray(): ByteArray {
        return delegate.h()
    }

    override fun isExhausted(): Boolean {
        return delegate.i()
    }
}
