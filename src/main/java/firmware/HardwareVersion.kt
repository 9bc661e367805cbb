/*
 * Wraps a hardware version string as a serializable inline value class.
 */
package firmware

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
internal value class HardwareVersion(val version: String)
