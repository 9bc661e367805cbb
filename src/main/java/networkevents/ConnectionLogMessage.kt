/*
 * Builds a log line about a connection attempt to an address, through a proxy, with a protocol,
 * and produces the text only when invoked.
 */
package networkevents

import java.net.InetSocketAddress
import java.net.Proxy
import kotlin.jvm.internal.Lambda
import okhttp3.Protocol

class ConnectionLogMessage(
    private val address: InetSocketAddress,
    private val proxy: Proxy,
    private val protocol: Protocol,
    private val kind: Int,
) : Lambda<String>(0), () -> String {

    /**
     * A kind of 0 yields the established message, while any other value, such as 1 or -1, yields
     * the failure message.
     */
    override fun invoke() = when (kind) {
        0 -> "connection established: " +
                "addr=$address; " +
                "proxy=$proxy; " +
                "protocol=$protocol"

        else -> "connect failed: " +
                "addr=$address; " +
                "proxy=$proxy; " +
                "protocol=$protocol"
    }
}
