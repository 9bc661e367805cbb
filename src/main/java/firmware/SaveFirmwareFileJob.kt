/*
 * Downloads the firmware at the source's URL with the updater's HTTP client. It streams the
 * response body into the given file on the IO dispatcher and returns the number of bytes copied.
 */
package firmware

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsChannel
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.copyAndClose
import java.io.File
import kotlinx.coroutines.Dispatchers

internal class SaveFirmwareFileJob(
    private val updater: FirmwareUpdater,
    private val source: FirmwareInfo,
    private val file: File,
) {
    suspend fun run(): Long {
        val response =
            updater.httpClient.get(urlString = source.url()).bodyAsChannel()

        return response.copyAndClose(file.writeChannel(Dispatchers.IO))
    }
}
