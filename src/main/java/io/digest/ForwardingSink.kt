/*
 * Adapts an ee delegate to BufferedDataSink by forwarding each call and converting only where
 * types differ: buffer() wraps the delegate's buffer in a PrefixWriter, writeFrom passes the
 * PrefixWriter's inner buffer, and writeAll turns a ChatController into a data source through
 * AppUtils.
 */
package io.digest

import app.support.AppUtils
import java.nio.ByteBuffer

/**
 * A sink that forwards all method calls to another sink.
 */
class ForwardingSink(delegate: ee.b0_2) : BufferedDataSink {
    /**
     * The constructor's ee.b0_2 argument is kept as ee.k, the type every forwarded call goes
     * through.
     */
    private val delegate: ee.k = delegate

    override fun buffer(): PrefixWriter {
        return PrefixWriter(delegate.a())
    }

    override fun writeFrom(source: PrefixWriter, byteCount: Long) {
        delegate.V(source.buffer, byteCount)
    }

    override fun flush() {
        delegate.flush()
    }

    override fun emit() {
        delegate.d()
    }

    override fun writeString(name: Int, value: Int, string: String) {
        delegate.k(name, value, string)
    }

    override fun writeAll(source: ChatController): Long {
        val src = AppUtils.asDataSource(source)
        return delegate.A(src)
    }

    override fun close() {
        delegate.close()
    }

    override fun isOpen(): Boolean {
        return delegate.isOpen()
    }

    override fun write(src: ByteBuffer): Int {
        return delegate.write(src)
    }

    override fun toString(): String {
        return delegate.toString()
    }
}
