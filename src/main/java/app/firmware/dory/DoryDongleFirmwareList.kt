/*
 * Models a firmware JSON response: a "DoryDongleHardware" array of objects, each mapping string
 * keys to HardwareFirmware entries, exposed through FirmwareList.
 */
package app.firmware.dory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.rcu.firmware.service.DoryRcuFirmwareService.DoryDongleFirmwareList")
data class DoryDongleFirmwareList(
    @SerialName("DoryDongleHardware")
    override val hardwareFirmwareMap: List<Map<String, HardwareFirmware>>
) : FirmwareList
