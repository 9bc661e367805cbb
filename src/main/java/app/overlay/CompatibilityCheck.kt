/*
 * Emits one Boolean that tells whether the device's system version is supported, as decided by
 * isSupportedVersion.
 */
package app.overlay

import app.access.SystemVersionReader
import kotlinx.coroutines.flow.FlowCollector

internal class CompatibilityCheck(
    private val owner: VersionFlowSource,
) {

    /**
     * Emits exactly once per call, then returns.
     */
    suspend fun check(collector: FlowCollector<Boolean>) {
        val supported = isSupportedVersion()
        collector.emit(supported)
    }

    private fun isSupportedVersion(): Boolean {
        // Only the Q21 variant is checked against the supported version
        if ("Q23" != "Q21") return true
        val version = SystemVersionReader.getSystemVersion()
        val match = VersionFlowSource.VERSION_PATTERN.find(version) ?: return true
        val split = match.value.split(".")
        val incoming = ArrayList<Int>(split.size)
        split.forEach { component ->
            val value = component.toInt()
            incoming.add(value)
        }
        if (incoming.size != 3) return false
        val level: List<Int> = VersionFlowSource.SUPPORTED_API_LEVELS
        var index = 0
        while (index < 3) {
            if (incoming.get(index) > level[index]) return true
            if (incoming.get(index) < level[index]) return false
            index += 1
        }
        return false
    }
}
