// Stand-in for the USB remote's dongle and the remote paired to it (hardware that can't be had here):
// answers the ASCII commands the app sends over the bulk endpoints, and takes OTA images, from its own state.
package standin.usb

import java.io.ByteArrayOutputStream

class DongleStandIn(
    var dongleFw: Int = 7,
    var dongleHw: List<Int> = listOf(1, 2),
    var rcuHw: List<Int> = listOf(2, 1),
    var rcuFw: List<Int> = listOf(1, 0, 3, 0),
    var battery: Int = 80,
    var mac: List<Int> = listOf(0x0A, 0x1B, 0x2C, 0x03, 0x4D, 0x5E),
) {
    var buzzes = 0
    /** Whether the remote paired to the dongle is on; while it is off only the dongle's own command is answered. */
    var remoteOn = true
    /** When set, the OTA end is answered with this status byte instead of the CRC check's. */
    var otaStatus: Int? = null
    val commands: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    private var otaTarget: String? = null
    private var otaCrc = ""
    private val image = ByteArrayOutputStream()
    private val replies = ArrayDeque<ByteArray>()

    val flashedImage: ByteArray get() = image.toByteArray()

    /** A host-to-device bulk transfer. */
    fun write(data: ByteArray) {
        val text = String(data, Charsets.ISO_8859_1)
        val target = otaTarget
        when {
            target != null && text == "OTA${target}end" -> endOta(target)
            target != null -> image.write(data)
            text.startsWith("OTAMode0X") -> startOta("", text.removePrefix("OTAMode0X"))
            text.startsWith("OTARCUMode0X") -> startOta("RCU", text.removePrefix("OTARCUMode0X"))
            else -> answer(text)
        }
    }

    /** A device-to-host bulk transfer: the next reply, or null when there is none. */
    fun read(): ByteArray? = replies.removeFirstOrNull()

    private fun answer(cmd: String) {
        commands += cmd
        if (!remoteOn && cmd != "VERcmd") return
        val payload = when (cmd) {
            "VERcmd" -> listOf(dongleFw) + dongleHw
            "RCUHWVERcmd" -> rcuHw
            "RCUFWVERcmd" -> rcuFw
            "RCUBLcmd" -> listOf(battery)
            "MACcmd" -> mac
            "BUZCMD100", "BuzzONcmd" -> { buzzes++; listOf(1) }
            else -> return
        }
        replies += cmd.padEnd(4).take(4).toByteArray() + payload.map { it.toByte() }.toByteArray()
    }

    private fun startOta(target: String, crc: String) {
        commands += "OTA${target}Mode0X$crc"
        otaTarget = target
        otaCrc = crc
        image.reset()
    }

    private fun endOta(target: String) {
        commands += "OTA${target}end"
        otaTarget = null
        val status = otaStatus ?: if (crc16(image.toByteArray()).toString(16).uppercase() == otaCrc) 0x11 else 0x22
        replies += "OTA$target".toByteArray() + byteArrayOf(status.toByte())
        if (target == "RCU" && status == 0x11) replies += "OTARCURES".toByteArray() + byteArrayOf(0x66)
    }

    companion object {
        /** CRC-16/XMODEM (polynomial 0x1021, initial 0), bit by bit. */
        fun crc16(data: ByteArray): Int {
            var crc = 0
            for (b in data) {
                crc = crc xor ((b.toInt() and 0xFF) shl 8)
                repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
                crc = crc and 0xFFFF
            }
            return crc
        }
    }
}
