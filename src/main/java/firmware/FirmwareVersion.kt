/*
 * Wraps a firmware version string, serialized under a fixed name.
 */
package firmware

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.rcu.firmware.FirmwareVersion")
@JvmInline
internal value class FirmwareVersion(val version: String)
