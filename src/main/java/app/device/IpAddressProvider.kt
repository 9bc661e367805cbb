/*
 * Supplies this device's id and its current IPv4 address. The id comes from a MAC address read
 * once through MacAddressReader and falls back to RuntimeDeviceId. The address is looked up again
 * on every read of ipAddress, and any lookup failure is logged and reported as null.
 */
package app.device

import java.net.Inet4Address
import java.net.NetworkInterface
import app.storage.DeviceId
import app.storage.MacAddressDeviceId
import app.storage.RuntimeDeviceId
import org.slf4j.LoggerFactory

class IpAddressProvider : VersionInfoSource {

    /**
     * Read at most once, on the first access, through MacAddressReader. A null result is cached as
     * well, so a missing MAC stays missing for this object's lifetime.
     */
    private val macAddress: String? by lazy(MacAddressReader)

    /** The MAC address when it makes a valid id, else a random one. */
    override fun generate(): DeviceId =
        macAddress?.takeIf { it.isNotBlank() }?.let { runCatching { MacAddressDeviceId(it) }.getOrNull() } ?: RuntimeDeviceId()

    /**
     * For each interface, in the order NetworkInterface lists them, this takes that interface's
     * first non-loopback IPv4 address and returns the first one found. Interfaces with only IPv6
     * or loopback addresses yield nothing.
     */
    override val ipAddress: String?
        get() = try {
            NetworkInterface.getNetworkInterfaces()
                .toList()
                .map { networkInterface ->
                    networkInterface.inetAddresses
                        .toList()
                        .firstOrNull { inetAddress ->
                            !inetAddress.isLoopbackAddress && inetAddress is Inet4Address
                        }?.hostAddress
                }
                .firstOrNull { it != null }
                .also {
                    if (it == null) LOG.warn("IP address not available")
                }
        } catch (e: Throwable) {
            // Any failure while enumerating interfaces ends as null, the same result as finding no
            // address.
            LOG.warn("Failed to read IP address", e)
            null
        }

    companion object {
        /**
         * MacAddressReader also logs through this logger.
         */
        val LOG = LoggerFactory.getLogger(IpAddressProvider::class.java)
    }
}
