/*
 * Models the RCU firmware response: a "DoryRCUHardware" array of objects mapping string keys to
 * HardwareFirmware entries, exposed through FirmwareList.
 */
package app.firmware.dory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.rcu.firmware.service.DoryRcuFirmwareService.DoryRcuFirmwareList")
data class DoryRcuFirmwareList(
    @SerialName("DoryRCUHardware") override val hardwareFirmwareMap: List<Map<String,
        HardwareFirmware>>
) : FirmwareList
