package app.firmware.dory

/** A catalogue: one map of hardware revision to firmware per entry. */
interface FirmwareList {
    val hardwareFirmwareMap: List<Map<String, HardwareFirmware>>

    fun versionMaps(): List<Map<String, HardwareFirmware>> = hardwareFirmwareMap
}
