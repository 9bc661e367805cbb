/*
 * Collects standalone helpers for the networking code: query-string building, writing IPv4 and
 * MAC-addressed packet headers into Netty buffers, charset encoding into output packets, HTTP
 * trace logging, formatting Netty messages, probing image headers with a list of parsers, reading
 * packets, and small checks and conversions. The functions keep no mutable state between calls.
 * The image helpers mark, reset or rewind their input so each parser sees the same bytes. The
 * packet writers read the payload length before copying the payload, because copying consumes it.
 */
package app.net.support

import android.util.Log
import attributes.AttributeKey
import attributes.EmptyAttributes
import auth.AuthOption
import buffers.ByteBufferHelper
import charsets.decode
import charsets.encodeToImpl
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import components.Component
import elements.Element
import errors.ErrorCollector
import httpcall.HttpCall
import httprequest.HttpRequestBuilder
import imageheader.HeaderParser
import imageheader.OrientationReader
import io.netty.buffer.ByteBuf
import io.netty.handler.codec.http.FullHttpMessage
import io.netty.handler.codec.http.HttpHeaders
import io.netty.handler.codec.http.HttpMessage
import io.netty.handler.codec.http.HttpRequest
import io.netty.util.internal.StringUtil
import io.sentry.b3_2
import iocore.BytePacketBuilder
import iocore.ByteReadPacket
import iocore.Input
import iocore.Output
import iointernal.EmptyByteArray
import iointernal.prepareWriteHead
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import logevents.LogMessage
import logs.LogEntry
import logs.Severity
import memory.encodeUtf8
import operation.Handler
import packets.readFully
import pools.ByteArrayPool
import reactive.StreamSubscriber
import requestdump.encodeHttpRequest
import responsedump.encodeHttpResponse
import streams.MarkableBufferedInputStream
import tracecontext.wrapChild
import tracing.DefaultTraceMode
import tracing.HttpTraceConfig
import tracing.TraceRequest
import tracing.TraceRequestBody
import tracing.TraceResponse
import tracing.TraceResponseBody
import wrappers.ComponentWrapper

/**
 * Attribute keys are compared by the string they wrap, so each string here must stay unique across
 * the program.
 */
@JvmField
public val expectedHttpStatusAttr: AttributeKey = AttributeKey("aws.smithy.kotlin#ExpectedHttpStatus")

@JvmField
public val hostPrefixAttr: AttributeKey = AttributeKey("aws.smithy.kotlin#HostPrefix")

@JvmField
public val httpCallListAttr: AttributeKey = AttributeKey("aws.smithy.kotlin#HttpCallList")

@JvmField
public val sdkRequestIdAttr: AttributeKey = AttributeKey("aws.smithy.kotlin#SdkRequestId")

@JvmField
public val operationInputAttr: AttributeKey = AttributeKey("aws.smithy.kotlin#OperationInput")

/**
 * Appends the entries, sorted by key, as `key=value` pairs joined by `&`.
 */
public fun Set<Map.Entry<String, List<String>>>.appendQueryParameters(
    builder: StringBuilder,
    encodeFn: (String) -> String,
) {
    // Pairs are ordered by key only, and values keep their list order, so {b=[2], a=[1,3]} gives
    // "a=1&a=3&b=2". A separator goes before every pair except the very first. Keys are appended
    // as given and only values pass through encodeFn.
    sortedWith { first, second -> first.key.compareTo(second.key) }.forEachIndexed { index, entry ->
        entry.value.forEachIndexed { idx, value ->
            if (index > 0 || idx > 0) {
                builder.append("&")
            }
            builder.append(entry.key)
            builder.append("=")
            builder.append(encodeFn(value))
        }
    }
}

private const val PACKET_HEADER_LENGTH = 60000000

/**
 * Writes an IPv4 header followed by the payload.
 *
 * @param protocol The IP protocol number.
 * @param payloadSize The payload written after the header.
 */
public fun ByteBuf.writeIpv4Header(protocol: Int, payloadSize: ByteBuf, srcAddr: Int, dstAddr: Int) {
    // 4 shl 4 or 5 is 0x45: version 4 in the high nibble and a header length of five 32-bit words
    // (20 bytes) in the low nibble.
    writeByte(4 shl 4 or 5) // Version + Header Size

    writeByte(0) // DSCP + ECN
    // Must run before writeBytes below, which advances the payload's reader index and would leave
    // readableBytes at zero. A 100-byte payload gives a total length of 120.
    writeShort(
        20 + payloadSize.readableBytes(),
    ) // Total Length
    writeShort(0) // Identification

    writeShort(0) // Flags + Fragment Offset
    writeByte(0xFF) // Time To Live
    writeByte(protocol) // Protocol
    writeShort(0) // Header Checksum
    writeInt(srcAddr) // Source Address
    writeInt(dstAddr) // Destination Address
    // Copies the readable bytes of the payload buffer and consumes them from it.
    writeBytes(payloadSize)
}

/**
 * Writes a packet header (fixed leading int, payload length, protocol, 0xFF, both MAC addresses)
 * followed by the payload.
 */
public fun writePacketHeader(protocol: Int, buffer: ByteBuf, payloadSize: ByteBuf, srcMac: ByteArray, dstMac: ByteArray) {
    buffer.writeInt(PACKET_HEADER_LENGTH)
    // The length is taken before the payload is copied at the end, since that copy drains the
    // source buffer.
    buffer.writeShort(payloadSize.readableBytes())
    buffer.writeByte(protocol and 0xFF)
    buffer.writeByte(255 and 0xFF)

    // The MAC arrays are written at whatever length they have, so the receiver's expected address
    // size is the caller's responsibility.
    buffer.writeBytes(srcMac)
    buffer.writeBytes(dstMac)

    buffer.writeBytes(payloadSize)
}

public fun Output.writeCharSequence(text: CharSequence, fromStartIndex: Int, toEndIndex: Int, charset: Charset) {
    // Identity check: only the UTF_8 constant itself takes the chunked fast path. Any other
    // charset, including an equal one, goes to the encoder.
    if (charset === Charsets.UTF_8) {
        var chunkBuffer = prepareWriteHead(this, 1, null)
        try {
            var startIndex = fromStartIndex
            while (true) {
                // High 16 bits: characters consumed, low 16 bits: bytes written
                val result = encodeUtf8(chunkBuffer.memory, text, startIndex, toEndIndex, chunkBuffer.writePosition, chunkBuffer.limit)
                // The encoder packs both counts into one Int. For a result of (3 shl 16) or 5,
                // three characters were consumed and five bytes were written into the current
                // chunk.
                val charactersCopied = (result ushr 16).toShort().toInt() and 0xffff
                startIndex += charactersCopied
                chunkBuffer.commitWritten(result.toShort().toInt() and 0xffff)
                // With nothing consumed and text left, the chunk was too small for the next
                // character, so at least 8 bytes are requested. With progress and text left, 1
                // byte is enough. Otherwise the loop ends.
                val size = if (charactersCopied == 0 && startIndex < toEndIndex) 8
                else if (startIndex < toEndIndex) 1 else 0
                if (size <= 0) return
                chunkBuffer = prepareWriteHead(this, size, chunkBuffer)
            }
        } finally {
            // Runs on every exit, including the return inside the loop, so the last head chunk is
            // always committed back to the output.
            afterHeadWrite()
        }
    }

    val charsetEncoder = charset.newEncoder()
    charsetEncoder.encodeToImpl(this, text, fromStartIndex, toEndIndex)
}

public fun BytePacketBuilder.writeString(string: String) {
    writeCharSequence(string, 0, string.length, Charsets.UTF_8)
}

/**
 * Passes the request to [next], logging the request and/or the response depending on the
 * configured trace mode.
 */
public suspend fun applyHttpTraceMiddleware(request: SdkHttpRequest, next: Handler<SdkHttpRequest, HttpCall>): HttpCall {
    // Without a configured trace mode the default one decides what is logged.
    val config = request.context.getOrNull(HttpTraceConfig.TraceModeKey) ?: DefaultTraceMode
    val encodedRequestBody = coroutineContext.wrapChild("httpTraceMiddleware")

    // The request is logged when either request flag is set, and its body is included only with
    // TraceRequestBody.
    if (config.isEnabled(TraceRequest) || config.isEnabled(TraceRequestBody)) {
        val encodedRequestPayload = encodeHttpRequest(
            request.subject as HttpRequestBuilder,
            config.isEnabled(TraceRequestBody),
        )
        encodedRequestBody.debug { encodedRequestPayload }
    }

    var call = next.call(request)

    // When neither response flag is set, only the call's toString is logged and the call is
    // returned unchanged.
    if (!config.isEnabled(TraceResponse) && !config.isEnabled(TraceResponseBody)) {
        encodedRequestBody.debug { call.toString() }
        return call
    }

    val (response, responseDump) = encodeHttpResponse(
        call.response,
        config.isEnabled(TraceResponseBody),
    )
    // The returned call carries the response produced by encodeHttpResponse instead of the one
    // from next.
    call = HttpCall.withResponse(call, response)
    encodedRequestBody.debug { responseDump }

    return call
}

public fun StringBuilder.appendMessage(msg: HttpMessage) {
    append(StringUtil.simpleClassName(msg))
        .append("(decodeResult: ")
        .append(msg.decoderResult())
        .append(", version: ")
        .append(msg.protocolVersion())
        .append(')')
        .append(StringUtil.NEWLINE)
}

public fun StringBuilder.appendFullMessage(msg: FullHttpMessage) {
    append(StringUtil.simpleClassName(msg))
        .append("(decodeResult: ")
        .append(msg.decoderResult())
        .append(", version: ")
        .append(msg.protocolVersion())
        .append(", content: ")
        .append(msg.content())
        .append(')')
        .append(StringUtil.NEWLINE)
}

public fun StringBuilder.appendHeaders(headers: HttpHeaders) {
    for (e in headers.asIterable()) {
        append(e.key)
            .append(": ")
            .append(e.value)
            .append(StringUtil.NEWLINE)
    }
}

public fun StringBuilder.appendRequestLine(request: HttpRequest) {
    append(request.method())
        .append(' ')
        .append(request.uri())
        .append(' ')
        .append(request.protocolVersion())
        .append(StringUtil.NEWLINE)
}

/**
 * The mask stops a negative b from sign-extending into the high half: packIntPair(1, -1) is
 * 0x00000001FFFFFFFF.
 */
public fun packIntPair(a: Int, b: Int): Long {
    return (a.toLong() shl 32) or (b.toLong() and 0xffffffffL)
}

public fun objectsEqual(a: Any?, b: Any?): Boolean {
    // Two nulls are equal through the reference check. A null a against a non-null b is false
    // without calling equals.
    return a === b || (a != null && a.equals(b))
}

/**
 * Returns the orientation reported by the first parser that finds one, or -1 if none does.
 */
@Throws(IOException::class)
public fun getOrientation(
    byteArrayPool: ByteArrayPool,
    imageHeaderStream: InputStream?,
    parsers: List<HeaderParser>,
): Int {
    // A missing stream counts as "no orientation", the same -1 a failed parse gives.
    if (imageHeaderStream == null) {
        return -1
    }
    // Streams without mark support are wrapped so that the mark below can later rewind them for
    // each parser.
    val markableStream =
        if (imageHeaderStream.markSupported()) imageHeaderStream
        else MarkableBufferedInputStream(imageHeaderStream, byteArrayPool)
    markableStream.mark(5242880)
    return getOrientationFromParsers(parsers, b3_2(markableStream, byteArrayPool, 5))
}

@Throws(IOException::class)
public fun getOrientationFromParsers(
    parsers: List<HeaderParser>,
    reader: OrientationReader,
): Int {
    // Parsers are tried in list order, and the first result other than -1 wins. An empty list
    // yields -1.
    for (parserIndex in parsers.indices) {
        val currentParser = parsers[parserIndex]
        val orientation = reader.getOrientation(currentParser)
        if (orientation != -1) {
            return orientation
        }
    }

    return -1
}

@Throws(IOException::class)
public fun getImageTypeFromBuffer(
    parsers: List<HeaderParser>,
    imageBuffer: ByteBuffer?,
): ImageType? {
    // A null buffer is reported as UNKNOWN rather than throwing.
    if (imageBuffer == null) {
        return ImageType.UNKNOWN
    }

    for (parserIndex in parsers.indices) {
        val currentParser = parsers[parserIndex]
        var type: ImageType?
        try {
            type = currentParser.getType(imageBuffer)
        } finally {
            // Rewinding in finally returns the buffer to its start even when a parser throws, so
            // the next parser reads from the beginning.
            ByteBufferHelper.rewind(imageBuffer)
        }
        if (type != ImageType.UNKNOWN) {
            return type
        }
    }

    return ImageType.UNKNOWN
}

@Throws(IOException::class)
public fun getImageTypeFromStream(
    byteArrayPool: ByteArrayPool,
    imageHeaderStream: InputStream?,
    parsers: List<HeaderParser>,
): ImageType? {
    if (imageHeaderStream == null) {
        return ImageType.UNKNOWN
    }

    var markableStream =
        if (imageHeaderStream.markSupported()) imageHeaderStream
        else MarkableBufferedInputStream(imageHeaderStream, byteArrayPool)
    // Marks the start so the reset after each parser returns to it. Reading more than the mark
    // limit would make that reset fail.
    markableStream.mark(5242880)

    for (parserIndex in parsers.indices) {
        val currentParser = parsers[parserIndex]
        var type: ImageType?
        try {
            type = currentParser.getType(markableStream)
        } finally {
            // Resets even when getType throws, so the stream is back at the mark for any caller
            // that catches the exception.
            markableStream.reset()
        }
        if (type != ImageType.UNKNOWN) {
            return type
        }
    }

    return ImageType.UNKNOWN
}

public fun createIndexOutOfBoundsException(index: Int, length: Int): IndexOutOfBoundsException {
    return IndexOutOfBoundsException("0 (offset) + $index (length) > $length (array.length)")
}

public fun throwMalformedCodePoint(c: Int) {
    throw IllegalArgumentException("Malformed code-point ${Integer.toHexString(c)} found")
}

public fun Component.wrapIfNeeded(): Element {
    return this as? ComponentWrapper
        ?: ComponentWrapper(this)
}

/**
 * Hands this subscriber to [completeFn] only for the first caller that increments [completedFlag].
 */
public fun StreamSubscriber.runIfFirst(
    completedFlag: AtomicInteger,
    completeFn: ErrorCollector,
) {
    // getAndIncrement returns 0 only to the first caller, so later callers, concurrent or not, see
    // 1 or more and do nothing.
    if (completedFlag.getAndIncrement() == 0) completeFn.terminateConsumer(this)
}

public fun throwPrematureEndOfStream(expectedSize: Int) {
    throw EOFException("Premature end of stream: expected $expectedSize bytes")
}

public fun ByteReadPacket.readBytes(count: Int): ByteArray {
    return if (count == 0) {
        // A zero count returns the shared empty array and reads nothing.
        EmptyByteArray
    } else {
        ByteArray(count).also { readFully(this, it, 0, count) }
    }
}

public fun ByteReadPacket.readRemainingBytes(): ByteArray {
    val remaining = this.remaining

    // remaining is compared as a wider value, and anything above Int.MAX_VALUE is rejected before
    // it is narrowed to Int.
    if (remaining > Int.MAX_VALUE) throw IllegalArgumentException("Unable to convert to a ByteArray: packet is too big")

    return readBytes(remaining.toInt())
}

public fun Input.readString(charset: Charset): String {
    return charset.newDecoder().decode(this, Int.MAX_VALUE)
}

public fun StringBuilder.removeTrailingNewline() {
    // The builder must end with StringUtil.NEWLINE. If it is shorter than that separator,
    // setLength gets a negative length and throws.
    setLength(length - StringUtil.NEWLINE.length)
}

public fun requireNonNull(value: Any?, message: String) {
    if (value == null) {
        throw IllegalArgumentException(message)
    }
}

public fun <T> Array<T?>.nullifyRange(start: Int, end: Int) {
    // start is inclusive and end exclusive, and when start >= end nothing changes.
    for (i in start until end) {
        this[i] = null
    }
}

/**
 * Auth option for the SigV4 scheme with no attributes.
 */
public val SigV4: AuthOption get() = AuthOption("aws.auth#sigv4", EmptyAttributes)

/**
 * Values below VERBOSE clamp to VERBOSE, and any value matching none of the listed levels, such as
 * Log.ASSERT, maps to ASSERT.
 */
public fun Int.toLogLevel(): Severity = when {
    this < Log.VERBOSE -> Severity.VERBOSE
    this == Log.VERBOSE -> Severity.VERBOSE
    this == Log.DEBUG -> Severity.DEBUG
    this == Log.INFO -> Severity.INFO
    this == Log.WARN -> Severity.WARN
    this == Log.ERROR -> Severity.ERROR
    else -> Severity.ASSERT
}

public fun LogMessage.toLogRecord(): LogEntry = LogEntry(level, message)

public fun error(byte: Byte) {
    // Masking with 0xFF turns a negative byte into its unsigned form: -1 becomes 255 and prints
    // "ff", and 10 prints "a", which the padding turns into "0a".
    val hex = byte.toInt()
        .and(0xFF)
        .toString(16)
        .padStart(2, '0') // Pad to two digits (e.g., 0x0a instead of 0xa)
    throw IllegalStateException("Unsupported byte code, first byte is 0x$hex")
}
