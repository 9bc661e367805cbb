/*
 * Describes one firmware image by hardware version, firmware version, file name and base URL,
 * serialized under a fixed name. finalUrl appends the file name's slash-separated parts, each
 * path-encoded, to the URL's path segments.
 */
package firmware

import io.ktor.http.URLBuilder
import io.ktor.http.encodeURLPathPart
import io.ktor.http.takeFrom
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("org.nortador.nemo.rcu.firmware.Firmware")
internal data class Firmware(
    val hardwareVersion: HardwareVersion,
    val firmwareVersion: FirmwareVersion,
    val fileName: FileName,
    val url: FirmwareUrl
) {
    val finalUrl: String
        get() {
            val builder = URLBuilder()
            builder.takeFrom(url.url)
            val urlSegments = builder.encodedPathSegments // existing URL segments
            val deviceSegments = listOf(fileName.fileName).flatMap { it.split('/') }.map { it.encodeURLPathPart() }
            // Avoid a doubled slash where the URL path ends with one and the file name starts with one
            val suffixEmpty = urlSegments.size > 1 && urlSegments.last().isEmpty() && deviceSegments.isNotEmpty()
            val prefixEmpty = deviceSegments.size > 1 && deviceSegments.first().isEmpty() && urlSegments.isNotEmpty()
            // Example: URL segments ["", "fw", ""] and file name "/a.bin", which splits to ["",
            // "a.bin"], set both flags, so the joined segments are ["", "fw", "a.bin"], giving
            // /fw/a.bin.
            builder.encodedPathSegments = when {
                suffixEmpty -> urlSegments.dropLast(1)
                else -> urlSegments
            } + when {
                prefixEmpty -> deviceSegments.drop(1)
                else -> deviceSegments
            }
            return builder.buildString()
        }
}
