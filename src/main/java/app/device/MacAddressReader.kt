/*
 * Reads the hardware address of the interface named eth0 and returns it as uppercase hex digits
 * with no separators, or null when it can't be read. As a () -> String? object it serves as the
 * lazy initializer for IpAddressProvider's MAC field.
 */
package app.device

import java.net.NetworkInterface

object MacAddressReader : () -> String? {
    override fun invoke(): String? {
        return try {
            NetworkInterface.getNetworkInterfaces()
                .toList()
                .firstOrNull { it.name == "eth0" }
                ?.let {
                    // A null hardware address returns null from invoke at once, which skips the
                    // warning below.
                    val mac = it.hardwareAddress ?: return null

                    buildString {
                        // Each byte becomes two hex digits and a colon, with negative bytes shown
                        // unsigned: bytes 0x0A and -1 give "0A:FF:", then "0A:FF", then "0AFF".
                        mac.forEach { v ->
                            append(String.format("%02X:", v))
                        }
                        // An empty address fails this check, and the exception caught below turns
                        // it into null.
                        check(isNotEmpty())
                        deleteCharAt(length - 1)
                    }.replace(":", "")
                }
                .also {
                    if (it == null) {
                        IpAddressProvider.LOG.warn("MAC address not available: no 'eth0' network interface")
                    }
                }
        } catch (e: Throwable) {
            IpAddressProvider.LOG.warn("Failed to read mac address", e)
            null
        }
    }
}
