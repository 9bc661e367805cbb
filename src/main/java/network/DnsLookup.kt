package network

import java.net.InetAddress

interface DnsLookup {
    fun lookup(hostname: String): List<InetAddress>
}
