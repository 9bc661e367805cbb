/*
 * Orders FirmwareInfo by version, comparing the results of NetworkUtils.parseVersion through their
 * compareTo.
 */
package app.flow

import firmware.FirmwareInfo
import network.NetworkUtils

object FirmwareVersionComparator : java.util.Comparator<FirmwareInfo> {
    override fun compare(left: FirmwareInfo, right: FirmwareInfo): Int {
        val leftParts = NetworkUtils.parseVersion(left.version)
        val rightParts = NetworkUtils.parseVersion(right.version)
        return leftParts.compareTo(rightParts)
    }
}
