package firmware

interface FirmwareSettings {
    fun getLatestRcuVersion(): String
    fun setLatestRcuVersion(value: String)
    fun getLatestDongleVersion(): String
    fun setLatestDongleVersion(value: String)
    fun getLatestFirmwareTimestamp(): Long
    fun setLatestFirmwareTimestamp(value: Long)
}
