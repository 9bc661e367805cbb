package network

import app.logging.n_2
import fd.r_2
import java.net.InetAddress
import java.net.UnknownHostException
import k1.k
import m1.a
import pd.p_2
import request.b_2
import app.flow4.LoggerHolder
import app.flow4.Version

/**
 * Version helpers plus a DNS lookup and a request transform for the implemented interfaces.
 */
object NetworkUtils : DnsLookup, s1.p_2, p_2 {
    /**
     * Strictly greater: equal versions return false.
     */
    fun isNewerVersion(version: Version, other: Version): Boolean =
        version.compareWith(other) > 0

    /**
     * Missing parts default to 0, so pieces "1" and "2" give 1.2.0.0.
     */
    fun parseVersion(version: String): Version {
        val digits =
            r_2.Q1(version, '_').filter { it.isDigit() || it == '.' }.split('.')
                .map { it.runCatching { if (r_2.p1(it)) 0 else it.toInt() }
                    .onFailure { LoggerHolder.logger.error("Failed to parse $it, of: $version", it) }
                    .getOrElse { 0 } }
        return Version(
            major = digits.getOrNull(0) ?: 0,
            minor = digits.getOrNull(1) ?: 0,
            patch = digits.getOrNull(2) ?: 0,
            build = digits.getOrNull(3) ?: 0,
        )
    }

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            // A NullPointerException from the platform is rethrown as UnknownHostException,
            // keeping the cause, so callers need only handle the standard lookup failure.
            return InetAddress.getAllByName(hostname).toList()
        } catch (nex: NullPointerException) {
            val ex = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            ex.initCause(nex)
            throw ex
        }
    }

    override fun b(element: Any, context: z1.d): Any {
        // Throws ClassCastException for any other element type.
        element as s1.v_2
        val operation = oi.c_2.x(element.a_2, n_2.a) as String
        (element.b as b_2).c.b("Logs_20140328.$operation", "X-Amz-Target")
        (element.b as b_2).c.h("application/x-amz-json-1.1")
        // An empty body is replaced by an empty JSON object
        if ((element.b as b_2).d is k) {
            (element.b as b_2).d = a(r_2.e1("{}"))
        }
        return element
    }
}
