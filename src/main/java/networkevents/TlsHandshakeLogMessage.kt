/*
 * Turns a TLS handshake into either a log line or its peer certificates, chosen by kind.
 */
package networkevents

import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import okhttp3.Handshake

class TlsHandshakeLogMessage(
    private val handshake: Handshake,
    private val kind: Int,
) : Lambda<Any>(0), () -> Any {

    override fun invoke() = when (kind) {
        0 -> "TLS connect end: handshake=$handshake"

        else -> handshake.peerCertificates.map { it as X509Certificate }
    }

}
