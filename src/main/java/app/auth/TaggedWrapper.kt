/*
 * Wraps one arbitrary target object with an integer tag behind many loader, codec, channel and
 * view interfaces. Each method casts the target to the type it needs, so a call that does not fit
 * the target throws ClassCastException. The tag also picks the cast or object for the root view,
 * model loader, finalizer and string form. A newBuffer wrapper holds a byte stream and acts as an
 * encoder: messages write into it through writeTo(this, true), the writers emit tag headers,
 * length prefixes and raw bytes, and the companion size functions predict those byte counts.
 */
package app.auth

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.view.View
import android.widget.LinearLayout

import androidx.viewbinding.ViewBinding

import io.netty.channel.Channel
import io.netty.channel.group.ChannelMatcher
import io.netty.handler.codec.serialization.ClassResolver
import io.netty.util.ByteProcessor
import io.netty.util.UncheckedBooleanSupplier
import io.netty.util.internal.StringUtil

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayDeque
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

import app.cache.CacheImpl
import app.cache.CacheKey
import net.dralafen.MutableCache
import app.crypto.Encodable
import app.decoding.Decoder
import app.ext.MessageLite
import app.ext.RcuFwVersionContinuation
import app.ext.RemoteRepository
import app.ext.ViewFactory
import app.functions.ComposableScopeContent
import app.headers.ConverterHolder
import app.headers.HeaderConverter
import app.loading.ContentModelLoader
import app.model.AssetModelLoader
import app.model.DataFetcherProvider
import app.model.HelpViewState
import app.model.ModelLoader
import app.model.ModelLoaderProvider
import app.model.ModelLoaderRegistry
import app.model.ResourceLoaderProvider
import app.model.ResourceModelLoader
import app.model.Url
import app.net.EpollSource
import app.registry.ComponentRegistry
import app.session.SessionStore
import briletix.SettingServiceBinder
import app.speech.playback.UrlProtocol
import app.schema.TypeConstants
import app.writing.ObjectWriter

import org.nortador.nemo.overlay.panel.newdesigns.NortadorUtteranceTextView

/**
 * tag is mutable, and several methods branch on it, so changing it later changes which cast they
 * make.
 */
internal open class TaggedWrapper(val target: Any, var tag: Int) : ModelLoaderProvider, DataFetcherProvider, ResourceLoaderProvider, ModelLoaderRegistry, UncheckedBooleanSupplier, ChannelMatcher, ByteProcessor, HeaderConverter, ClassResolver, Decoder, ViewBinding, ObjectWriter, TypeConstants {
    constructor(certificateContext: SessionStore) : this(certificateContext, 0)

    constructor(scope: ComposableScopeContent) : this(scope, 16)

    constructor(set: HashSet<Any>) : this(set, 17)

    /**
     * Tag 20 builds the byte buffer that newBuffer uses, and tag 7 builds the registry the default
     * model loader needs; any unlisted tag, such as 0, gets a CacheImpl.
     */
    constructor(tag : Int) : this(when (tag) {
        7 -> ComponentRegistry()
        2 -> ArrayDeque<Any>()
        8 -> SettingServiceBinder.service
        17 -> HashSet<Any>()
        20 -> ByteArrayOutputStream()
        23 -> ConcurrentHashMap<Any, Any>()
        else -> CacheImpl()
    }, tag)

    constructor(protocol : UrlProtocol) : this(protocol, 9)

    @Throws(IOException::class)
    open fun writeMessage(message : MessageLite) {
        message.writeTo(this, true)
    }

    @Throws(IOException::class)
    open fun writeMessages(messages: Array<MessageLite>) {
        for (message in messages) {
            message.writeTo(this, true)
        }
    }

    final override fun getDataClass(): Class<*> {
        return InputStream::class.java
    }

    final override fun createFetcher(model: AssetManager, widthInPixels: String): com.bumptech.glide.load.data.k {
        return com.bumptech.glide.load.data.k(model, widthInPixels, 0)
    }

    /**
     * An IllegalArgumentException from the converter is rethrown with the header name; other
     * failures propagate unchanged. The text is then escaped for CSV with surrounding whitespace
     * trimmed.
     */
    final override fun convertHeader(headerName: CharSequence, headerValue: Any): CharSequence {
        val headerValueString: CharSequence
        try {
            headerValueString = (target as ConverterHolder).valueConverter.convertObject(headerValue) as CharSequence
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Failed to convert object value for header '$headerName'", e)
        }

        return StringUtil.escapeCsv(headerValueString, true)
    }

    /**
     * Returns a fresh copy of all bytes written so far, and is never null.
     */
    val bytes : ByteArray?
        get() = (target as ByteArrayOutputStream).toByteArray()

    /**
     * Any failure is rethrown as an unchecked RuntimeException with the same message and cause.
     */
    fun writeEncoded(encodable: Encodable) {
        try {
            (target as ByteArrayOutputStream).write(encodable.getEncoded())
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    /**
     * Only a tag-9 wrapper, built from a UrlProtocol, releases its target, and only when the
     * garbage collector finalizes it.
     */
    protected fun finalize() {
        when (tag) {
            9 -> (target as UrlProtocol).release(true)
        }
    }

    final override fun openUri(uri: Uri): com.bumptech.glide.load.data.e {
        return com.bumptech.glide.load.data.a(target as ContentResolver, uri, 0)
    }

    final override fun get(): Boolean {
        return (target as EpollSource).isReady()
    }

    final override fun getRoot(): View {
        return when (tag) {
            21 -> target as NortadorUtteranceTextView
            else -> target as LinearLayout
        }
    }

    final override fun wrapStream(b: ByteArray): Any {
        return ByteArrayInputStream(b)
    }

    @Throws(IOException::class)
    fun writeByte(b: Int) {
        (target as OutputStream).write(b)
    }

    @Throws(IOException::class)
    fun writeByteRange(bytes: ByteArray?, offset: Int, length: Int) {
        (target as OutputStream).write(bytes, offset, length)
    }

    @Throws(IOException::class)
    open fun writeFields(fields : Array<ViewFactory>) {
        for (field in fields) {
            field.toMessage().writeTo(this, true)
        }
    }

    fun writeByteArray(bytes: ByteArray?) {
        try {
            (target as ByteArrayOutputStream).write(bytes)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    /**
     * write keeps the low 8 bits of each call, so the shifts emit the int most significant byte
     * first: 0x01020304 gives 01 02 03 04.
     */
    fun writeIntBigEndian(value: Int) {
        (target as ByteArrayOutputStream).write(value ushr 24)
        (target as ByteArrayOutputStream).write(value ushr 16)
        (target as ByteArrayOutputStream).write(value ushr 8)
        (target as ByteArrayOutputStream).write(value)
    }

    open fun createImplTypedWriter(): RemoteRepository {
        return RemoteRepository(target as OutputStream)
    }

    open fun createStreamTypedWriter(): RcuFwVersionContinuation {
        return RcuFwVersionContinuation(target as OutputStream)
    }

    /**
     * factory is used only for tag 5. Tags 3 and 6 pass this wrapper itself, and any other tag
     * needs a ComponentRegistry target such as the one tag 7 builds.
     */
    final override fun loader(factory : Url): ModelLoader<Any?, *> = when (tag) {
        3 -> AssetModelLoader<Any>(target as AssetManager, this)

        5 -> ResourceModelLoader(
            target as Resources,
            factory.build(Uri::class.java, AssetFileDescriptor::class.java)
        )

        6 ->
            HelpViewState<Any>(this)

        else -> ContentModelLoader<Any>(target as ComponentRegistry)
    }

    /**
     * This is an identity comparison, so only the wrapped Channel object itself matches, never an
     * equal one.
     */
    final override fun matches(channel: Channel): Boolean {
        return target as Channel === channel
    }

    final override fun process(b: Byte): Boolean {
        (target as io.netty.handler.codec.compression.a).update(b.toInt())
        // Returning true keeps the byte processor going, so every byte in the range is fed in.
        return true
    }

    /**
     * If both lookups fail, the ClassNotFoundException from forName reaches the caller.
     */
    final override fun resolve(fsmVersion : String): Class<*> {
        try {
            return (target as ClassLoader).loadClass(fsmVersion)
        } catch (e : ClassNotFoundException) {
            // Fall back to Class.forName without initializing the class.
            return Class.forName(fsmVersion, false, target as ClassLoader)
        }
    }

    /**
     * Usable only inside a TaggedWrapper scope; it stores the receiver key with the given value in
     * the target cache.
     */
    fun CacheKey.applyTo(whiteOverlayView: Any?) {
        (target as MutableCache<Any?, Any?>).put(this, whiteOverlayView)
    }

    /**
     * A value below 31 shares one byte with tag. Otherwise a byte of tag or 0x1F is followed by
     * value in base-128 digits, with the high bit set on all but the last digit, filled from the
     * end. For 200 the bytes are tag|0x1F, 0x81, 0x48.
     */
    @Throws(IOException::class)
    fun writeTagAndLength(tag : Int, value : Int) {
        if (value < 31) {
            writeByte(tag or value)
        } else {
            // Six bytes hold the header plus the up to five 7-bit digits of a 32-bit value.
            val buf = ByteArray(6)
            var pos = buf.size - 1

            buf[pos--] = (value and 0x7F).toByte()

            var tempValue = value
            while (tempValue > 0x7F) {
                buf[pos--] = (tempValue ushr 7 and 0x7F or 0x80).toByte()
                tempValue = tempValue ushr 7
            }

            buf[pos] = (tag or 0x1F).toByte()

            writeByteRange(
                buf,
                pos,
                buf.size - pos
            )
        }
    }

    /**
     * Tag 24 expects a Class target and prints its simple name; other tags use Object's default.
     */
    final override fun toString(): String {
        return when (tag) {
            24 -> (target as Class<*>).simpleName
            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    fun writeTagIf(tag: Int, enabled: Boolean) {
        if (enabled) writeByte(tag)
    }

    /**
     * Writes an optional one-byte tag, then the length prefix, then the bytes; lengthDelimitedSize
     * predicts the total.
     */
    @Throws(IOException::class)
    fun writeBytesField(tag : Int, fieldLabel : Boolean, bytes: ByteArray) {
        writeTagIf(tag, fieldLabel)
        writeVarint(bytes.size)
        writeByteRange(bytes, 0, bytes.size)
    }

    @Throws(IOException::class)
    fun writeTaggedArray(fieldLabel: Boolean, tag: Int, fields: Array<ViewFactory>) {
        writeTagIf(tag, fieldLabel)
        // 0x80 is written where a length would go, and the two zero bytes after the fields end the
        // run, so the size of the fields need not be known first.
        writeByte(128)
        writeFields(fields)
        writeByte(0)  // Terminal marker.
        writeByte(0)  // Terminal marker.
    }

    /**
     * Below 128 the length takes one byte. From 128 on, a count byte comes first, then the
     * length's bytes, most significant first. For 300 the bytes are 0x82, 0x01, 0x2C.
     */
    @Throws(IOException::class)
    fun writeVarint(length: Int) {
        if (length >= 128) {
            val buf = ByteArray(5)
            var pos = buf.size - 1

            var tempValue = length
            do {
                buf[pos--] = tempValue.toByte()
            } while ((tempValue ushr 8).also { tempValue = it } != 0)
            // Header byte: count of following length bytes with the high bit set.
            buf[pos] = (buf.size - pos - 1 or 0x80).toByte()
            writeByteRange(buf, pos, buf.size - pos)
        } else {
            writeByte(length)
        }
    }

    companion object {
        @JvmStatic
        fun newBuffer(): TaggedWrapper {
            return TaggedWrapper(20)
        }

        @JvmStatic
        fun lengthPrefixSize(length: Int): Int {
            return if (length < 128) {
                1
            } else {
                var tempSize = 2
                var tempLength = length
                while ((tempLength ushr 8).also { tempLength = it } != 0) {
                    tempSize++
                }
                tempSize
            }
        }

        @JvmStatic
        fun lengthDelimitedSize(length: Int, withTag: Boolean): Int {
            return lengthPrefixSize(length) + (if (withTag) 1 else 0) + length
        }

        @JvmStatic
        fun varintSize(tagNumber: Int): Int {
            var result = 1
            var value = tagNumber
            if (value < 31) {
                return result
            }
            result = 2
            while ((value ushr 7).also { value = it } != 0) {
                result++
            }
            return result
        }
    }
}
