/*
 * Combines version parsing and comparison, a DNS resolver and an AWS SDK request middleware in one
 * singleton. The same lookup method serves both DnsLookup and OkHttp's Dns. The middleware adds a
 * target header built from the operation name and supplies a default JSON content type. It also
 * sends an empty JSON object when the request body is empty.
 */
package network

import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.client.SdkClientOption
import aws.smithy.kotlin.runtime.collections.get
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.operation.ModifyRequestMiddleware
import aws.smithy.kotlin.runtime.http.operation.OperationRequest
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import app.flow4.LoggerHolder
import app.flow4.Version

@OptIn(InternalApi::class)
object NetworkUtils : DnsLookup, ModifyRequestMiddleware, Dns {
    /**
     * Strict comparison: equal versions return false.
     */
    fun isNewerVersion(version: Version, other: Version): Boolean =
        version.compareTo(other) > 0

    fun parseVersion(version: String): Version {
        // Example: "1.2.3-beta_45" is cut to "1.2.3-beta", filtered to "1.2.3" and parsed as [1,
        // 2, 3], which gives Version(1, 2, 3, 0). Blank pieces become 0, and pieces that fail
        // toInt, such as overflowing ones, are logged and also become 0. Any piece after the
        // fourth is ignored.
        val digits =
            version.substringBefore('_').filter { it.isDigit() || it == '.' }.split('.')
                .map { it.runCatching { if (it.isBlank()) 0 else it.toInt() }
                    .onFailure { LoggerHolder.logger.error("Failed to parse $it, of: $version", it) }
                    .getOrElse { 0 } }
        return Version(
            major = digits.getOrNull(0) ?: 0,
            minor = digits.getOrNull(1) ?: 0,
            patch = digits.getOrNull(2) ?: 0,
            rest = digits.getOrNull(3) ?: 0,
        )
    }

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (nex: NullPointerException) {
            val ex = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            ex.initCause(nex)
            throw ex
        }
    }

    override suspend fun modifyRequest(req: OperationRequest<HttpRequestBuilder>): OperationRequest<HttpRequestBuilder> {
        val operation = req.context[SdkClientOption.OperationName]
        req.subject.headers.set("X-Amz-Target", "Logs_20140328.$operation")
        // setMissing leaves any Content-Type that was already set.
        req.subject.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        // An empty body is replaced by an empty JSON object
        if (req.subject.body is HttpBody.Empty) {
            req.subject.body = HttpBody.fromBytes("{}".encodeToByteArray())
        }
        return req
    }
}
