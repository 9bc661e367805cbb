/*
 * Parses a colon-separated locator into an optional service and endpoint, checking the version and
 * device kind up front. Construction fails on a malformed locator. Equality, hashing and printing
 * all use the raw locator string.
 */
package agent.model2

class AgentAddress (val locator: String) {
    val service: String?
    val endpoint: String?

    init {
        val parts = locator.split(":")
        if (parts.size < 2) error("Invalid $locator, minimum address parts length must be 2 (e.g. xx:yy)")

        // Strips everything up to "mar" and parses the rest, so "mar1" gives 1. Without "mar" the
        // whole part is parsed, and non-digits throw NumberFormatException.
        val version = parts[0].substringAfter("mar").toInt()
        if (version != 1) error("Invalid version, must be 1")

        // An unknown kind part throws IllegalArgumentException here.
        val kind = requireNotNull(DeviceKind.map[parts[1]])

        // WEB and CLIENT keep a user part at index 2, so service and endpoint sit one slot later
        // than for CLOUD. Any missing part leaves its field null.
        when (kind) {
            DeviceKind.WEB -> {
                val user = parts.getOrNull(2)
                service = parts.getOrNull(3)
                endpoint = parts.getOrNull(4)
            }
            DeviceKind.CLIENT -> {
                val user= parts.getOrNull(2)
                service = parts.getOrNull(3)
                endpoint = parts.getOrNull(4)
            }
            DeviceKind.CLOUD -> {
                service = parts.getOrNull(2)
                endpoint = parts.getOrNull(3)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgentAddress) return false

        if (locator != other.locator) return false

        return true
    }

    override fun hashCode(): Int {
        return locator.hashCode()
    }

    override fun toString(): String {
        return locator
    }
}
