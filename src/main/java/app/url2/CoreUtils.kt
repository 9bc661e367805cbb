/*
 * Collects stateless helpers: an SSO token cache loader and writer that share the same JSON key
 * names, ByteBuffer copy and slice routines, HTTP message text rendering, and a TLS handshake
 * wrapper. It also has path joining, permission and signing-parameter checks, and small set and
 * error utilities. Everything sits in the companion object as @JvmStatic functions, so callers
 * need no instance. The token functions form a round trip: loadSsoToken parses what
 * serializeSsoToken emits. buildSsoToken derives a fresh token from a create-token response and
 * carries over the registration fields of an existing one.
 */
package app.url2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import aws.sdk.kotlin.runtime.auth.credentials.InvalidSsoTokenException
import aws.sdk.kotlin.runtime.auth.credentials.ProviderConfigurationException
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.time.Clock
import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat
import app.callbacks.HelpViewState
import io.ktor.network.tls.TLSException
import io.ktor.utils.io.core.InsufficientSpaceException
import io.ktor.utils.io.j0_2
import io.ktor.utils.io.m0_2
import i2.x_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.channels.ClosedSendChannelException
import metrics.Logger2
import metrics.LoggerFactory
import app.net.support.ProtocolUtils
import endpoint.SigV4Settings
import io.digest.PrefixWriter
import app.dispatch.ChannelFactory
import app.dispatch.CombinedChannel
import app.config.ValidateContinuation2

abstract class CoreUtils {

    abstract fun intValue(): Int

    companion object {

        @JvmStatic
        fun throwNotNullViolation(i: Int): Nothing {
            val message = when (i) {
                4, 5, 6, 7 -> "@NotNull method %s.%s must not return null"
                else -> "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            }
            // The array length must match the placeholder count of the chosen message, otherwise
            // String.format fails for lack of arguments.
            val args = arrayOfNulls<Any>(if (i == 4 || i == 5 || i == 6 || i == 7) 2 else 3)
            when (i) {
                1 -> args[0] = "valueParameters"
                2 -> args[0] = "typeParameters"
                3 -> args[0] = "signatureErrors"
                4, 5, 6, 7 -> args[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator\$PropagatedSignature"
                else -> args[0] = "returnType"
            }
            when (i) {
                4 -> args[1] = "getReturnType"
                5 -> args[1] = "getValueParameters"
                6 -> args[1] = "getTypeParameters"
                7 -> args[1] = "getErrors"
                else -> args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator\$PropagatedSignature"
            }
            if (i != 4 && i != 5 && i != 6 && i != 7) {
                args[2] = "<init>"
            }
            val format = String.format(message, *args)
            throw if (i == 4 || i == 5 || i == 6 || i == 7) IllegalStateException(format) else IllegalArgumentException(format)
        }

        @JvmStatic
        fun createLogger(name: String): Logger2
            = LoggerFactory.getLogger(name)

        /**
         * Only the access token, its expiry and response.d come from the response, and response.d
         * fills the refresh-token position. Client id, secret, registration expiry, region and
         * start URL are copied from the existing token.
         */
        @JvmStatic
        fun buildSsoToken(response: s.e, token: HelpViewState,
                          clock: Clock): HelpViewState {

            val accessToken = response.a
                ?: throw IllegalStateException("missing accessToken from CreateTokenResponse")

            val now = clock.now()
            // Expiry is relative to the supplied clock, so a response with b = 3600 expires one
            // hour after clock.now(). Passing a fixed clock makes the result repeatable.
            val expiresAt = now.plus(response.b.toDuration(DurationUnit.SECONDS))

            return HelpViewState(
                accessToken,
                expiresAt,
                response.d,
                token.clientId,
                token.clientSecret,
                token.registrationExpiresAt,
                token.region,
                token.startUrl
            )
        }

        @JvmStatic
        fun reportIntegrationError(integrationClass: Class<*>) {
            // Strips fixed words from the simple class name before passing it on, so
            // "SentryOkHttpInterceptor" becomes "OkHttp".
            var name = integrationClass.simpleName
            name = name.replace("Sentry", "")
            name = name.replace("Integration", "")
            name = name.replace("Interceptor", "")
            name = name.replace("EventProcessor", "")
            io.sentry.b3_2.u().n(name)
        }

        /**
         * Converts a Unicode code point to UTF-16. Values below 65536 give one char, values up to
         * 1114111 give a surrogate pair, and anything negative or larger throws. For 128512 the
         * offset is 62976, giving high 55296 + 61 = 55357 and low 56320 + 512 = 56832.
         */
        @JvmStatic
        fun toChars(i: Int): CharArray {
            return if (i >= 0 && i < 65536) charArrayOf(i.toChar())
            else if (65536 <= i && i < 1114112) {
                val offset: Int = i - 65536
                // surrogate pair for a supplementary code point
                charArrayOf(
                    (55296 + (offset ushr 10 and 1023)).toChar(),
                    (56320 + (offset and 1023)).toChar()
                )
            } else {
                throw IllegalArgumentException("invalid codepoint $i")
            }
        }


        /**
         * Copies exactly destination.remaining() bytes, taken from absolute index offset of the
         * source, into the destination at its position. Only the destination advances; the
         * source's position and limit stay untouched on both paths.
         */
        @JvmStatic
        fun copyTo(
            thisCopyTo: ByteBuffer,
            destination: ByteBuffer,
            offset: Int
        ): Unit {
            val remaining = destination.remaining()
            // The direct array copy needs both buffers array-backed and writable; otherwise the
            // duplicate-and-put path is used.
            if (thisCopyTo.hasArray() && !thisCopyTo.isReadOnly && destination.hasArray() && !destination.isReadOnly) {
                val position = destination.position()
                System.arraycopy(
                    thisCopyTo.array(),
                    thisCopyTo.arrayOffset() + offset, destination.array(),
                    destination.arrayOffset() + position,
                    remaining
                )
                destination.position(position + remaining)
            } else {
                val buffer = thisCopyTo.duplicate()
                // Limit is set before position so that an offset beyond the duplicate's old limit
                // is not rejected by position().
                buffer.limit(remaining + offset)
                buffer.position(offset)
                destination.put(buffer)
            }
        }

        /**
         * Copies all remaining source bytes into destination starting at absolute index offset,
         * without moving the destination's position. Either path leaves the source fully consumed.
         */
        @JvmStatic
        fun copyToBuffer(
            thisCopyTo: ByteBuffer,
            destination: ByteBuffer,
            offset: Int
        ) {
            if (thisCopyTo.hasArray() && !thisCopyTo.isReadOnly) {
                val remaining = thisCopyTo.remaining()
                // Wraps only the source's remaining region, so index 0 of bb is the source's
                // current position and the copy length is remaining.
                val bb = ByteBuffer.wrap(
                    thisCopyTo.array(), thisCopyTo.arrayOffset() + thisCopyTo.position(), remaining
                ).slice().order(ByteOrder.BIG_ENDIAN)
                c6.c_2.a(
                    bb, destination,
                    0, remaining, offset
                )
                // Marks the source as consumed, matching what put() does in the other branch.
                thisCopyTo.position(thisCopyTo.limit())
            } else {
                // sliceBuffer works on a duplicate, so writing through the slice fills destination
                // at offset without changing its position or limit.
                sliceBuffer(destination, offset, thisCopyTo.remaining()).put(thisCopyTo)
            }
        }

        /**
         * Renders the status line, the headers and a blank line as text. With includeBody, m1.a
         * bodies are written directly and k1.n_2 or k1.l_2 bodies are read in full; other body
         * types are left out of the text. Returns the message to keep using, together with the
         * rendered string.
         */
        @JvmStatic
        suspend fun writeHttpMessage(response: ProtocolUtils.Message, includeBody: Boolean): Pair<
                ProtocolUtils.Message, String> {
            val writer = PrefixWriter()
            com.bumptech.glide.c_2.u(writer, "HTTP ${response.status}\r\n")
            response.headers.b(i1.a(writer, 1))
            writer.k(0, 2, "\r\n")
            var result: ProtocolUtils.Message = response
            if (includeBody) {
                val body = response.body
                if (body is m1.a) {
                    com.bumptech.glide.c_2.s(writer, body.b)
                } else if (body is k1.n_2 || body is k1.l_2) {
                    // the body is consumed here, so the returned message carries a replayable copy
                    val bytes = q0.h_2.X(body)
                    // When reading yields null, nothing is written and the original message is
                    // returned unchanged.
                    if (bytes != null) {
                        writer.write(bytes, 0, bytes.size)
                        result = ProtocolUtils.Message(response.status, response.headers, m1.a(bytes))
                    }
                }
            }
            val outputWriter = writer.e
            return Pair(result, outputWriter.Z())
        }

        @JvmStatic
        fun joinPath(platform: n2.w_2, vararg parts: String): String
            = parts.joinToString(n2.e0_2.d.value as String)

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            s1.f0_2.u(context, "The application context is required.")
            return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun checkStsParams(settings: SigV4Settings, context: ValidateContinuation2) {
            if ("sts".isNotBlank()) {
                context.a(a1.j_2.b, "sts")
            }
            // A null or blank region is not recorded, so the context keeps whatever it held for
            // that key.
            val signingRegion = settings.signingRegion
            if (signingRegion != null && signingRegion.isNotBlank()) {
                context.a(a1.j_2.a, signingRegion)
            }
        }


        /**
         * Runs the TLS handshake over the given input and output channels, then wraps the
         * resulting channels with the socket in a CombinedChannel.
         */
        @JvmStatic
        @Throws(TLSException::class)
        suspend fun negotiateTls(
            socket: ChannelFactory,
            input: j0_2,
            output: m0_2,
            config: w.a,
            context: CoroutineContext
        ): CombinedChannel {
            val handshake = p5.j0_2(input, output, config, context)
            try {
                // h() must finish before C and H are read, since the returned channel is built
                // from them.
                handshake.h()
            } catch (e: ClosedSendChannelException) {
                // A closed channel during negotiation is reported as a TLS failure, with the
                // original exception kept as the cause.
                throw TLSException("Negotiation failed due to EOS", e)
            }
            return CombinedChannel(
                handshake.C, handshake.H, socket, context
            )
        }

        /**
         * Reads the cached SSO token for cacheKey from the .aws/sso/cache directory under the home
         * path; the file name is a digest of the key's bytes plus ".json". A missing file raises
         * ProviderConfigurationException, and malformed content raises InvalidSsoTokenException.
         */
        @JvmStatic
        suspend fun loadSsoToken(platform: n2.w_2, cacheKey: String): HelpViewState {
            val fileName = n2.n_2.a(kotlin.jvm.internal.u_2.F(j1.b_2(1), cacheKey.encodeToByteArray())) + ".json"
            val path = joinPath(platform, i9.j_2.B(platform, joinPath(platform, "~", ".aws", "sso", "cache")),
                                fileName)
            val bs = platform.c(path) ?: throw ProviderConfigurationException(
                "Invalid or missing SSO session cache. Run `aws sso login` to initiate a new SSO session"
            )

            val data = i2.g_2(bs)
            var accessToken: String? = null
            var expiresAt: String? = null
            var refreshToken: String? = null
            var clientId: String? = null
            var registrationExpiresAt: Instant? = null
            var region: String? = null
            var startUrl: String? = null
            var clientSecret: String? = null

            try {
                // The first token must be exactly i2.n_2; anything else throws and is wrapped
                // below.
                data.nextTokenOf<i2.n_2>()
                loop@ while (true) {
                    // i2.r_2 ends the loop, and i2.s_2 is a key whose name is y2.a; any other
                    // token is rejected. A key that appears twice keeps its last value.
                    when (val y2 = data.g()) {
                        is i2.r_2 -> break@loop
                        is i2.s_2 -> {
                            when (y2.a) {
                                "clientSecret" -> clientSecret = data.nextTokenOf<i2.v_2>().a
                                "registrationExpiresAt" -> registrationExpiresAt = Instant.fromIso8601(data.nextTokenOf<i2.v_2>().a)
                                "accessToken" -> accessToken = data.nextTokenOf<i2.v_2>().a
                                "region" -> region = data.nextTokenOf<i2.v_2>().a
                                "refreshToken" -> refreshToken = data.nextTokenOf<i2.v_2>().a
                                "expiresAt" -> expiresAt = data.nextTokenOf<i2.v_2>().a
                                "clientId" -> clientId = data.nextTokenOf<i2.v_2>().a
                                "startUrl" -> startUrl = data.nextTokenOf<i2.v_2>().a
                                else -> {
                                    // skip the unknown value together with anything nested in it
                                    val stack = data.c
                                    // Records the stack depth before reading the value, then keeps
                                    // reading while the depth stays above it. A nested value is
                                    // consumed up to its closing token, and a scalar takes one
                                    // read.
                                    val initialSize = stack.a.size
                                    data.g()
                                    while (stack.a.size > initialSize) {
                                        data.g()
                                    }
                                }
                            }
                        }
                        else -> throw IllegalStateException("expected either key or end of object")
                    }
                }
            } catch (e: Exception) {
                // Every parse failure, including wrong token types and a bad registrationExpiresAt
                // date, surfaces as this one exception type with the cause attached.
                throw InvalidSsoTokenException("invalid cached SSO token", e)
            }
            // Only accessToken and expiresAt are required; every other field may be absent and
            // stays null.
            if (accessToken == null) {
                throw InvalidSsoTokenException("missing `accessToken`")
            }
            if (expiresAt == null) {
                throw InvalidSsoTokenException("missing `expiresAt`")
            }
            // expiresAt is parsed here, outside the try. A malformed value therefore reaches the
            // caller as thrown by Instant.fromIso8601, not as InvalidSsoTokenException.
            return HelpViewState(
                accessToken,
                Instant.fromIso8601(expiresAt),
                refreshToken,
                clientId,
                clientSecret,
                registrationExpiresAt,
                region,
                startUrl,
            )
        }

        /**
         * Reads one token and requires its class to equal T exactly, so subclasses do not match.
         * The token is consumed even when the check fails.
         */
        private inline fun <reified T : i2.w_2> i2.g_2.nextTokenOf(): T {
            val token = g()
            if (token::class != T::class) {
                throw DeserializationException("expected ${T::class}; found ${token::class}")
            }
            return token as T
        }

        /**
         * Writes a token in the JSON layout that loadSsoToken reads, with timestamps in ISO 8601.
         * accessToken and expiresAt are always written; the other fields only when non-null.
         */
        @JvmStatic
        fun serializeSsoToken(token: HelpViewState): ByteArray {
            val serializer = i2.d(true)

            // The object is opened by hand: the brace, a newline, one more indent level and the
            // ObjectFirstKeyOrEnd state added to the stack. The closing call at the end passes
            // this state back along with ObjectNextKeyOrEnd.
            val state = x_2.ObjectFirstKeyOrEnd
            serializer.b("{")
            serializer.b.append('\n')
            serializer.d++
            serializer.c.add(state)
            serializer.e("accessToken")
            serializer.f(token.accessToken)
            serializer.e("expiresAt")
            serializer.f(token.expiresAt.format(TimestampFormat.ISO_8601))
            serializer.token("refreshToken", token.refreshToken)
            serializer.token("clientId", token.clientId)
            serializer.token("clientSecret", token.clientSecret)
            serializer.token("registrationExpiresAt", token.registrationExpiresAt?.format(TimestampFormat.ISO_8601))
            serializer.token("region", token.region)
            serializer.token("startUrl", token.startUrl)
            serializer.a("}", state, x_2.ObjectNextKeyOrEnd)
            return serializer.c()
        }

        /**
         * Skips null values entirely, so an absent field is left out of the JSON rather than
         * written as null, and loadSsoToken then leaves it null.
         */
        @JvmStatic
        fun i2.d.token(key: String, value: String?) {
            if (value == null) return
            e(key)
            f(value)
        }

        @JvmStatic
        fun singleSet(element: Any?): Set<Any?> =
            Collections.singleton<Any?>(element)

        /**
         * Duplicates collapse and first-seen order is kept; no arguments give the shared empty
         * set.
         */
        @JvmStatic
        fun setOf(vararg elements: Any?): Set<Any?>
            = if (elements.isNotEmpty()) elements.toSet() else emptySet()

        /**
         * Returns a view of length bytes whose index 0 is absolute offset, so offset 4 and length
         * 8 cover bytes 4 to 11. Content is shared, while the original's position and limit are
         * not changed.
         */
        @JvmStatic
        fun sliceBuffer(buffer: ByteBuffer, offset: Int, length: Int): ByteBuffer =
            buffer.duplicate().apply {
                position(offset)
                limit(offset + length)
            }.slice()

        /**
         * Rethrows only VM errors, ThreadDeath and linkage errors. Any other throwable returns
         * Unit, so callers can go on to swallow ordinary failures after this check.
         */
        @JvmStatic
        fun rethrowFatal(throwable: Throwable) =
            if (throwable is VirtualMachineError || throwable is ThreadDeath || throwable is LinkageError) throw throwable
            else Unit

        @JvmStatic
        fun writeShort(output: e6.i_2, value: Short): Unit {
            val tail = output.A
            // The fast path needs more than two bytes between A and B, so exactly two free bytes
            // take the slow path.
            if (output.B - tail > 2) {
                // A is advanced first, and the short is written at the old value as an absolute
                // index.
                output.A = tail + 2
                output.y.putShort(tail, value)
            } else {
                val head = output.q(2)
                val writePosition = head.c
                val space = head.e - writePosition
                // The segment from q(2) must offer at least two bytes between c and e. Otherwise
                // the write fails with InsufficientSpaceException, which reports the needed and
                // available sizes.
                if (space < 2) throw InsufficientSpaceException("short integer", 2, space)
                head.a_2.putShort(writePosition, value)
                head.a(2)
                output.b()
            }
        }
    }
}
