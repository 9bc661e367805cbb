/*
 * Small helpers for URL building and rendering, HMAC key expansion, checksum checks, Sentry frame
 * filtering and gesture lookup, signing, partition lookup and parsing raw input lines.
 * toUrlBuilder, copyUrlComponents and buildUrl pass URL parts between Url and UrlBuilder,
 * rebuilding the parameter builders on each copy. toValidLiteral, parseNamedHost and parseHostPort
 * each look at the first character of the raw line and whether the connection state has text, then
 * return a parsed value or null. The only shared mutable state is defaultContext.
 */
package app.support

import adapters.DataSourceAdapter
import adapters.WrappedDataSource
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import app.network.NetworkStateTracker
import checks.requireNonNull
import codec.cutAt
import codec.setEncodedPath
import codec.splitUrl
import encoding.SignatureItems
import encoding.SignatureSequence
import encoding.TaggedSignature
import holder.ContextHolder
import hosts.isValidHost
import io.digest.DigestSource
import io.netty.buffer.ByteBuf
import io.netty.handler.codec.compression.ByteBufChecksum
import io.netty.handler.codec.compression.DecompressionException
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.internal.gestures.UiElement
import io.sentry.protocol.SentryStackFrame
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.security.Signature
import java.security.SignatureException
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KClass
import kotlin.reflect.javaType
import mapping.ResponseMapper
import net.jalvovia.content.ParametersBuilder
import net.jalvovia.content.ParametersView
import net.jalvovia.content.Url
import net.jalvovia.content.UrlBuilder
import net.jalvovia.content.parseQueryString
import org.bouncycastle.operator.RuntimeOperatorException
import params.appendAll
import partition.Partition
import partition.PartitionConfig
import signing.SignableData
import source.DataSource
import values.DeferredValues
import values.EmptyDeferredValues
import values.ValuesBuilder
import values.ValuesResult
import values.ValuesResults

/**
 * Joins host and port() with a colon, so host localhost and port 8080 give "localhost:8080".
 */
internal fun Url.toHostPort(): String = "$host:${port()}"
/**
 * Expands the key by chaining HMACs: A starts as label+seed, each round sets A to HMAC(A) and
 * appends HMAC(A + label+seed). With HMAC-SHA256 and totalSize 48, two 32-byte rounds give 64
 * bytes, cut to 48.
 */
internal fun pHash(
    secretKey: SecretKeySpec,
    label: ByteArray,
    seedBytes: ByteArray,
    totalSize: Int,
): ByteArray {
    val secret = label + seedBytes
    val mac = Mac.getInstance(secretKey.algorithm)
    // Sizes under 12 throw IllegalArgumentException, but only after Mac.getInstance has already
    // checked the key's algorithm.
    require(totalSize >= 12)
    var retval = byteArrayOf()
    var a = secret

    while (retval.size < totalSize) {
        // Re-initialising with the same key before each MAC stops the two interleaved computations
        // from mixing their input.
        mac.reset()
        mac.init(secretKey)
        mac.update(a)
        a = mac.doFinal()

        // The output block is the MAC of the new A followed by the full label+seed.
        mac.reset()
        mac.init(secretKey)
        mac.update(a)
        mac.update(secret)
        val pHash = mac.doFinal()

        // Concatenate retval + pHash
        retval += pHash
    }

    // The rounds produce whole MAC blocks, so the result is cut to exactly totalSize bytes.
    return retval.copyOf(totalSize)
}

internal fun Url.toUrlBuilder(): UrlBuilder =
    UrlBuilder().also { builder ->
        builder.protocol = protocol
        builder.host = host
        builder.port = port()
        // Parameters are parsed again from the encoded query into a new builder. The decoded view
        // wraps that same builder, so both fields always agree.
        builder.setEncodedPath(encodedPath)
        builder.user = encodedUser
        builder.password = encodedPassword
        val encodedParams = ParametersBuilder()
        encodedParams.appendParameters(parseQueryString(encodedQuery))
        builder.encodedParameters = encodedParams
        builder.parameters = ParametersView(encodedParams)
        builder.encodedFragment = encodedFragment
        builder.trailingQuery = trailingQuery
    }

/**
 * Builds from a fresh copy made by copyUrlComponents, not from the receiver itself.
 */
fun UrlBuilder.buildUrl(): Url {
    val builder = UrlBuilder()
    builder.copyUrlComponents(this)
    return builder.build()
}

/**
 * Unwraps the first type argument of kType: for List<String> it gives String's Java type,
 * String::class and the String KType. A null kType or a star projection throws
 * NullPointerException. A type parameter as the argument fails the KClass cast.
 */
internal val ResponseMapper.typeInfo: ResponseMapper
    get() {
        val kTypeDeclaredType = kType!!
        val kTypeArgument = kTypeDeclaredType.arguments[0].type!!
        val kClassArgument = kTypeArgument.classifier as KClass<*>
        val javaTypeArgument = kTypeArgument.javaType
        return ResponseMapper(javaTypeArgument, kClassArgument, kTypeArgument)
    }

/**
 * Resets first so earlier updates don't count. It checksums the readable region by index, and the
 * long value is cut to an Int before it is compared with the expected value.
 */
internal fun ByteBufChecksum.verifyChecksum(buf: ByteBuf, checksum: Int) {
    reset()

    update(buf, buf.readerIndex(), buf.readableBytes())
    val readChecksum = value.toInt()
    if (readChecksum != checksum) {
        throw DecompressionException(
            String.format("stream corrupted: mismatching checksum: %d (expected: %d)", readChecksum, checksum),
        )
    }
}

/**
 * A global slot, exposed to Java as a plain static field; it stays null until something assigns
 * it.
 */
@JvmField
var defaultContext: ContextHolder? = null

/**
 * The empty case returns the ValuesResults object instead of a new ValuesResult. Otherwise each
 * deferred is awaited one at a time in entry order, and the first failure propagates.
 */
internal suspend fun DeferredValues.awaitAllValues(): Any {
    if (this is EmptyDeferredValues) {
        return ValuesResults
    }

    val builder = ValuesBuilder()
    for ((key, values) in entries()) {
        for (deferredValue in values) {
            val value = deferredValue.await()
            builder.add(value, key)
        }
    }

    return ValuesResult(builder.values)
}

/**
 * Accepts only lines that begin with whitespace, whose remainder is not blank, when conn has
 * non-empty text. With conn text "x", " abc" gives "abc". first() throws on an empty raw line.
 */
internal fun toValidLiteral(input: RawInput, conn: ChatController?): ValidatedString? {
    val line = input.raw
    if (line.first().isWhitespace()) {
        val nextLine = line.substring(1)
        if (nextLine.isBlank() || conn == null || conn.text.isEmpty()) {
            return null
        }
        // trimStart removes all leading whitespace, not only the one character checked above.
        val cutLine = line.trimStart()
        return ValidatedString(cutLine.toString())
    }
    return null
}


/**
 * toIndex equal to size passes because it is an exclusive end; negative values are not checked
 * here.
 */
internal fun checkToIndex(
    toIndex: Int,
    size: Int,
) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

/**
 * With a_2 equal to 27, only frames whose isInApp is true are kept, so null counts as false.
 * Otherwise a frame is kept when it has no module or its module is outside the sun., java.,
 * android. and com.android. prefixes.
 */
fun ArrayList<SentryStackFrame>.filterInAppFrames(filter: androidx.compose.foundation.gestures.snapping.a) =
    filterTo(ArrayList(size)) { frame ->
        when (filter.a_2) {
            27 -> frame.isInApp == true
            else -> {
                val module = frame.module
                module == null ||
                    !(
                        module.startsWith("sun.") ||
                            module.startsWith("java.") ||
                            module.startsWith("android.") ||
                            module.startsWith("com.android.")
                    )
            }
        }
    }


/**
 * Walks the view tree breadth-first and asks every locator about every view. A non-clickable type
 * returns the first hit. A clickable type keeps the last hit in breadth-first order, which tends
 * to be a deeper view.
 */
fun SentryAndroidOptions.findGestureTarget(
    rootView: View,
    x: Float,
    y: Float,
    gestureType: UiElement.Type,
): UiElement? {
    var bestAncestorTarget: UiElement? = null

    val viewQueue = LinkedList<View>()
    viewQueue.add(rootView)
    while (viewQueue.size > 0) {
        // poll cannot return null here because the loop only runs while the queue is non-empty.
        val currView = requireNonNull(viewQueue.poll(), "view is required")
        // Iterate through view hierarchy
        if (currView is ViewGroup) {
            for (i in 0 until currView.childCount) {
                viewQueue.add(currView.getChildAt(i))
            }
        }
        // Attempt to locate a gesture target
        for (locator in gestureTargetLocators) {
            val target = locator.locate(currView, x, y, gestureType)
            if (target != null) {
                if (gestureType !== UiElement.Type.CLICKABLE) {
                    return target
                } else {
                    bestAncestorTarget = target
                }
            }
        }
    }
    // Return best ancestor match found, if looking for clickable target
    return bestAncestorTarget
}

/**
 * Writes the data into the context stream and closes it before any sign() call. When kind is 13, a
 * single Signature taken from logger signs the data. Otherwise every Signature in monitor is
 * signed, each result is tagged 0, and the whole set is encoded as a sequence. Signing and
 * encoding errors are rethrown as RuntimeOperatorException.
 */
@Throws(IOException::class)
internal fun NetworkStateTracker.signData(signable: SignableData): ByteArray {
    val tag = kind
    val outStream = context as OutputStream
    signable.writeTo(outStream)
    outStream.close()
    return when (tag) {
        13 -> {
            try {
                return (logger as Signature).sign()
            } catch (e: SignatureException) {
                throw RuntimeOperatorException("exception obtaining signature: " + e.message, e)
            }
        }
        else -> {
            try {
                val v = SignatureItems()
                for (sigObj in monitor as Array<Signature>) {
                    v.add(TaggedSignature(sigObj.sign(), 0))
                }
                val sequence = SignatureSequence(v)
                sequence.cachedLength = -1
                sequence.encode()
            } catch (e: IOException) {
                throw RuntimeOperatorException("exception encoding signature: " + e.message, e)
            } catch (e: SignatureException) {
                throw RuntimeOperatorException("exception obtaining signature: " + e.message, e)
            }
        }
    }
}

/**
 * Path "a/b" with query "x=1" renders as "/a/b?x=1". An empty path with an empty query and
 * trailingQuery set renders as "?". A blank path gets no leading slash.
 */
fun Url.renderPathAndQuery(): String {
    val builder = StringBuilder()
    val path = encodedPath
    val query = encodedQuery

    if (path.isNotBlank() && !path.startsWith("/")) {
        builder.append('/')
    }

    builder.append(path)

    if (query.isNotEmpty() || trailingQuery) {
        builder.append("?")
    }

    builder.append(query)
    return builder.toString()
}

/**
 * An id whose top byte is zero but whose low bits are set, such as 0x00000005, throws, and so does
 * NO_ID. An id such as 0x7f0a0001 goes to the resource lookup. If resources is null the result is
 * "".
 */
val View.resourceName: String
    get() {
        val id = id
        // Generated view ids have no package bits and cannot be resolved to a resource name
        if (id == View.NO_ID ||
            id shr 24 == 0 &&
            id and 0x00ffffff != 0
        ) {
            throw Resources.NotFoundException()
        }
        val resources = context.resources
        return if (resources != null) resources.getResourceEntryName(id) else ""
    }

/**
 * Converts Map to ConcurrentHashMap. ConcurrentHashMap does not accept null values, this method
 * filters them out.
 */
fun <K, V> Map<K, V>?.toConcurrentMap(): ConcurrentHashMap<K, V>? {
    // Entries with a null key are dropped too, not only those with null values. A null receiver
    // returns null, not an empty map.
    if (this != null) {
        val hashMap = ConcurrentHashMap<K, V>()

        entries.forEach { (key, value) ->
            if (key != null && value != null) {
                hashMap[key] = value
            }
        }

        return hashMap
    }

    return null
}
/**
 * Partitions are checked in list order. Exact region matches win over regex matches, and regex
 * matches over the "aws" fallback. If none match, the result is null.
 */
internal fun resolvePartition(
    region: String?,
    partitions: List<Partition>,
): PartitionConfig? {
    if (region == null) return null

    // 1. Try to find an exact match by region name
    for (partition in partitions) {
        if (partition.regions.containsKey(region)) {
            val res = partition.regions[region]!!
            val base = partition.baseConfig
            // Each field of the region entry falls back to the base config when it is null, so a
            // null dnsSuffix there takes the partition's dnsSuffix.
            return PartitionConfig(
                name = res.name ?: base.name,
                dnsSuffix = res.dnsSuffix ?: base.dnsSuffix,
                dualStackDnsSuffix = res.dualStackDnsSuffix ?: base.dualStackDnsSuffix,
                supportsFips = res.supportsFips ?: base.supportsFips,
                supportsDualStack = res.supportsDualStack ?: base.supportsDualStack,
            )
        }
    }

    // 2. Try to find a match by region regex
    for (partition in partitions) {
        if (partition.regionRegex.matches(region)) {
            return partition.baseConfig
        }
    }

    // 3. Fallback to aws partition
    return partitions.firstOrNull { it.id == "aws" }?.baseConfig
}
/**
 * The check is case-sensitive, so "get" counts as unsafe, as does every method other than GET and
 * HEAD.
 */
fun isUnsafeMethod(method: String): Boolean = method != "GET" && method != "HEAD"
/**
 * The line must start with a non-whitespace character and be a valid host. A null conn gives null.
 * The name part is cut at " #" and then at " ;". An empty line makes first() throw.
 */
internal fun parseNamedHost(input: RawInput, conn: IntentRecommendationCompanion?) =
    if (input.raw.first().isWhitespace().not() && input.raw.isValidHost()) {
        conn?.let {
            val (pre, connName) = input.raw.splitUrl()
            val cutName = connName.cutAt(" #").cutAt(" ;")
            ChatController(pre, cutName)
        }
    } else {
        null
    }
/**
 * internalNioBuffer is used only when the ByteBuf has a single NIO buffer; other buffers go
 * through nioBuffer.
 */
fun safeNioBuffer(index: Int, buffer: ByteBuf, length: Int): ByteBuffer =
    if (buffer.nioBufferCount() == 1) buffer.internalNioBuffer(index, length) else buffer.nioBuffer(index, length)
/**
 * Covers exactly the readable bytes and leaves the reader index where it is.
 */
fun ByteBuf.readableNioBuffer(): ByteBuffer = safeNioBuffer(readerIndex(), this, readableBytes())
/**
 * Needs leading whitespace, a valid host after it, and a conn with empty text. A null conn makes
 * the comparison false and so gives null. Splitting runs on the raw line, leading whitespace
 * included.
 */
internal fun parseHostPort(input: RawInput, conn: ChatController?) =
    if (input.raw.first().isWhitespace()) {
        val endContext = input.raw.dropWhile { c -> c.isWhitespace() }
        if (endContext.toString().isValidHost() && conn?.text?.isNotEmpty() == false) {
            val (pre, port) = input.raw.splitUrl()
            HostPort(pre, port)
        } else {
            null
        }
    } else {
        null
    }

/**
 * Encoded parameters are appended into a new ParametersBuilder, and the decoded view wraps it, so
 * later parameter edits on this builder leave the source's builder unchanged.
 */
fun UrlBuilder.copyUrlComponents(url: UrlBuilder) {
    protocol = url.protocol
    host = url.host
    port = url.port
    pathSegments = url.pathSegments
    user = url.user
    password = url.password
    ParametersBuilder().also { p ->
        p.appendAll(url.encodedParameters)
        encodedParameters = p
        parameters = ParametersView(p)
    }

    encodedFragment = url.encodedFragment
    trailingQuery = url.trailingQuery
}
/**
 * Returns the inner source of a WrappedDataSource instead of wrapping it again; any other
 * DigestSource gets an adapter.
 */
internal fun DigestSource.asDataSource(): DataSource = if (this is WrappedDataSource) dataSource else DataSourceAdapter(this)
