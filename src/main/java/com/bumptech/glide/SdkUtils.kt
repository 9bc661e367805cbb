/*
 * Static helpers that peel pieces off strings, copy channel bytes into output buffers, wrap file
 * input streams, assemble user agent metadata from system properties and environment variables,
 * and write HTTP response details into a StringBuilder. Most calls stand alone, but some chain:
 * readFromChannel hands each chunk to writeBuffer, logResponse goes through appendHeaders and
 * appendHeaderLine, and buildSdkConfig relies on filterByPrefix. The only shared state is
 * cachedReflection, which reflectionCache fills on first use.
 */
package com.bumptech.glide

import aws.smithy.kotlin.runtime.serde.DeserializationException

import buffers.OutputBuffer
import app.url.ComponentSelector
import channels.readRemaining
import client.HttpResponse
import config.ConfigBuilderBlock
import net.jalvovia.content.TextDecoder
import encoding.charset
import errors.ErrorDetails
import extras.CustomUserAgentMetadata
import logging.LogLevel
import mapping.ResponseMapper
import memory.copyToBuffer
import metadata.ApiMetadata
import metadata.ExecutionEnvMetadata
import metadata.FrameworkMetadata
import metadata.LanguageMetadata
import metadata.OsMetadata
import metadata.SdkMetadata
import metadata.UserAgentMetadata
import metadata.languageExtras
import packets.readString
import platform.PlatformProvider
import restxml.ErrorResponseParser
import restxml.XmlErrorParser
import telemetry.Logger
import telemetry.LoggerContext
import app.log.Loggers
import app.network.NetworkStateTracker
import xml.XmlReader

import io.ktor.network.util.c_2
import io.ktor.utils.io.a1_2
import io.ktor.utils.io.core.InsufficientSpaceException
import io.ktor.utils.io.e0_2
import io.ktor.utils.io.f0_2
import io.ktor.utils.io.j0_2
import io.sentry.k2_2

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType

object SdkUtils {

    @JvmStatic
    fun consumeRange(s: String, range: IntRange, action: ComponentSelector<CharSequence>): String {
        val part = s.substring(range).takeIf { it.isNotEmpty() }
        if (part != null) {
            action.invoke(part)
        }

        return s.substring(range.last + 1 /* include separator */)
    }

    @JvmStatic
    fun consumeUntil(s: String, until: String, action: ComponentSelector<CharSequence>): String {
        val index = s.indexOf(until)
        if (index != -1) {
            action.invoke(s.substring(0 until index))
            return s.substring(index + until.length /* skip matched group */)
        }

        return s
    }

    @JvmStatic
    fun findFirstIndexOf(s: String, vararg delimeters: String): Int {
        val indices = delimeters.map { s.indexOf(it) }
        return indices.filter { it != -1 }.ifEmpty { listOf(s.length) }.min().coerceAtMost(s.length)
    }

    @JvmStatic
    suspend fun f0_2.readFromChannel(channel: ReadableByteChannel): Int {
        var totalBytesWritten = 0
        (this as e0_2).k0(1) { buffer, writeRemaining ->
            val byteBuffer = ByteBuffer.allocate(writeRemaining)
            val nReadBytes = channel.read(byteBuffer)
            // Flipping sets remaining() to the bytes just read; without it writeBuffer would copy
            // the unfilled tail instead of the data.
            byteBuffer.flip()

            totalBytesWritten += nReadBytes
            buffer.writeBuffer(byteBuffer)
        }

        return totalBytesWritten
    }

    @JvmStatic
    fun OutputBuffer.writeBuffer(source: ByteBuffer) {
        val remaining = source.remaining()
        val start = writePosition
        val end = limit

        if (end - start < remaining) {
            throw InsufficientSpaceException("buffer content", remaining, end - start)
        }

        source.copyToBuffer(target, start)
        // Advancing after the copy moves writePosition so the next write lands after these bytes
        // instead of over them.
        advance(remaining)
    }

    @JvmStatic
    fun createFileStream(stream: FileInputStream, file: File?): io.sentry.instrumentation.file.e {
        val file2: File?
        if (file != null) {
            file2 = file
        } else {
            file2 = null
        }
        return io.sentry.instrumentation.file.e(io.sentry.instrumentation.file.e.b(file2, stream))
    }

    @JvmStatic
    fun wrapFilePath(stream: FileInputStream, filePath: String?): io.sentry.instrumentation.file.e {
        val file: File?
        if (filePath != null) {
            file = File(filePath)
        } else {
            file = null
        }
        return io.sentry.instrumentation.file.e(io.sentry.instrumentation.file.e.b(file, stream))
    }

    @JvmStatic
    fun wrapFileDescriptorStream(stream: FileInputStream, fileDescriptor: FileDescriptor?): io.sentry.instrumentation.file.e {
        val activeSpan = if (io.sentry.util.e.a) k2_2.b().r() else k2_2.b().o()
        val span = activeSpan?.j("file.read")
        val hints = k2_2.b().getOptions()
        // The stream, the span found above (null if the first lookup gave none) and the options
        // are handed to NetworkStateTracker along with the fixed values null and 8.
        return io.sentry.instrumentation.file.e(
            NetworkStateTracker(null, span, stream, hints, 8),
            fileDescriptor
        )
    }

    @JvmStatic
    fun createNetworkSocket(protocol: a1_2, host: String, port: Long, builder: ConfigBuilderBlock): c_2 {
        // The arguments are reordered into c_2's constructor, with a fixed value between host and
        // builder.
        return c_2(port, host, io.ktor.network.util.d.e, builder, protocol)
    }

    @JvmStatic
    fun buildSdkConfig(config: ApiMetadata): UserAgentMetadata {
        val platform = PlatformProvider.system
        val sdkMetadata = SdkMetadata(config.version)
        val osInfo = platform.osInfo()
        val osMetadata = OsMetadata(osInfo.family, osInfo.version)
        val languageMetadata = LanguageMetadata(languageExtras)
        // For the app id and framework metadata, the system property is checked first and the
        // environment variable only when it is absent.
        val appId = System.getProperty("aws.userAgentAppId") ?: platform.getenv("AWS_SDK_UA_APP_ID")
        val frameworkMetadata = run {
            System.getProperty("aws.frameworkMetadata")
                ?: platform.getenv("AWS_FRAMEWORK_METADATA")
        }?.let {
            // Splits on the first colon only, so "web:5.3:x" gives name "web" and version "5.3:x";
            // a value with no colon throws IllegalStateException.
            it.split(':', limit = 2).let { parts ->
                if (parts.size != 2) {
                    error("Invalid value for FRAMEWORK_METADATA: $it; must be of the form `name:version`")
                }

                FrameworkMetadata(parts[0], parts[1])
            }
        }
        val customSdkMetadata = CustomUserAgentMetadata(
            emptyList(),
            System.getenv().filterByPrefix("AWS_CUSTOM_METADATA_") +
                    System.getProperties().entries.associate { (key, value) -> key.toString() to value.toString() }.filterByPrefix("aws.customMetadata.")
        )
        val execEnv = platform.getenv("AWS_EXECUTION_ENV")
        return UserAgentMetadata(
            sdkMetadata,
            config,
            osMetadata,
            languageMetadata,
            execEnv?.let { ExecutionEnvMetadata(it) },
            frameworkMetadata,
            appId,
            customSdkMetadata
        )
    }

    private fun Map<String, String>.filterByPrefix(prefix: String): Map<String, String> {
        // Keeps only keys that begin with prefix and drops the prefix, so "aws.customMetadata.x"
        // with prefix "aws.customMetadata." becomes "x".
        return this.filterKeys { it.startsWith(prefix) }
            .mapKeys { it.key.substring(prefix.length) }
    }

    @JvmStatic
    fun CoroutineContext.resolveContextElement(): Logger {
        val elem = this[LoggerContext.Key]
        // Falls back to the root logger when the context has no LoggerContext element or that
        // element holds a null logger.
        val logger = elem?.logger ?: Loggers.rootLogger
        return logger
    }

    @JvmStatic
    var cachedReflection: NetworkStateTracker? = null

    @JvmStatic
    val reflectionCache: NetworkStateTracker
      get() {
        var result = cachedReflection
        if (result == null) {
          // Either all four Class methods resolve or, on the first NoSuchMethodException, all four
          // slots are null; the result is cached in both cases.
          result = try {
            val klass = Class::class.java
            NetworkStateTracker(klass.getMethod("isSealed"),
                klass.getMethod("getPermittedSubclasses"),
                klass.getMethod("isRecord"),
                klass.getMethod("getRecordComponents"), 10)
          } catch (_: NoSuchMethodException) {
            NetworkStateTracker(null, null, null, null, 10)
          }
          cachedReflection = result
        }

        return result
      }

    @JvmStatic
    fun Appendable.appendHeaderLine(key: String, value: String) {
        appendLine("-> $key: $value")
    }

    @JvmStatic
    internal fun Appendable.appendHeaders(
        headers: Set<Map.Entry<String, List<String>>>,
        skipHeaders: List<String>
    ) {
        // Entries are sorted by key with case-sensitive string order, and several values are
        // joined with "; ", so Accept with values a and b prints "-> Accept: a; b".
        for ((headerKey, headerValues) in headers.toList().sortedBy { it.key }) {
            // Headers named in the list are left out of the output.
            if (skipHeaders.any { it.equals(headerKey, ignoreCase = true) }) {
                continue
            }

            appendHeaderLine(headerKey, headerValues.joinToString("; "))
        }
    }

    @JvmStatic
    internal suspend fun StringBuilder.logBody(contentType: TextDecoder?, body: j0_2) {
        append("BODY Content-Type: $contentType")
        append('\n')
        append("BODY START")
        append('\n')
        val source = body
        // The charset comes from the content type when it names one, otherwise UTF-8.
        val content = contentType?.charset() ?: Charsets.UTF_8
        val text = try {
            // Reads the channel to its end, so the body is consumed here; any Throwable in reading
            // or decoding prints the omitted placeholder instead.
            source.readRemaining().readString(content)
        } catch (_: Throwable) {
            null
        }
        append(text ?: "[response body omitted]")
        append("\nBODY END")
    }

    @JvmStatic
    internal fun StringBuilder.logResponse(
        response: HttpResponse,
        level: LogLevel,
        skipHeaders: List<String>
    ) {
        // The info and headers flags are checked separately, so headers can be written without the
        // status lines and the reverse.
        if (level.info) {
            append("RESPONSE: ${response.status}")
            append('\n')
            append("METHOD: ${response.call.request.method}")
            append('\n')
            append("FROM: ${response.call.request.url}")
            append('\n')
        }
        if (level.headers) {
            append("COMMON HEADERS")
            append('\n')
            appendHeaders(response.headers.entries(), skipHeaders)
        }
    }

    /**
     * Parses a RestXml error body with the error response parser, falling back to the plain
     * XML error parser; each attempt reads the bytes afresh.
     */
    @JvmStatic
    suspend fun deserializeRestXmlError(bytes: ByteArray): ErrorDetails {
        // Throws DeserializationException only when both parsers return null.
        val errorResponse = ErrorResponseParser.parse(XmlReader(bytes, true))
            ?: (XmlErrorParser.parse(XmlReader(bytes, true))
                ?: throw DeserializationException("Unable to deserialize RestXml error."))

        return ErrorDetails(errorResponse.code, errorResponse.message, errorResponse.requestId)
    }

    /**
     * Creates type info for the given Java type, Kotlin class and Kotlin type.
     */
    @JvmStatic
    fun createTypeInfo(type: Type, kClass: KClass<*>, kotlinType: KType?): ResponseMapper =
        ResponseMapper(type, kClass, kotlinType)
}
