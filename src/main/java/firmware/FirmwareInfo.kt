package firmware

import kotlinx.serialization.Serializable

/** One catalogue entry: the hardware it is for, its version, and where the image is. */
@Serializable
data class FirmwareInfo(val hardwareRev: String, val version: String, val fileName: String, private val url: String) {
    val deviceName: String get() = hardwareRev

    fun url(): String = url
}
