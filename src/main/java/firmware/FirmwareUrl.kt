/*
 * Wraps the firmware base URL string, serialized under a fixed name.
 */
package firmware

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.rcu.firmware.FirmwareUrl")
@JvmInline
internal value class FirmwareUrl(val url: String)
