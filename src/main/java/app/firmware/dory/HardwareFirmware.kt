/*
 * Holds one firmware entry as decoded from JSON: its version string, file name and download URL,
 * under capitalised JSON keys.
 */
package app.firmware.dory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.rcu.firmware.service.RcuFirmwareService.ApiRCUHardware")
data class HardwareFirmware(
    @SerialName("Version")
    val firmwareVersion: String,
    @SerialName("FileName")
    val fileName: String,
    @SerialName("URL")
    val url: String
)
