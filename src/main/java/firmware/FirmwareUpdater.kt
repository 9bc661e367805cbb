/*
 * Drives an over-the-air firmware update for a USB dongle or remote control unit. startUpdate and
 * performUpdate check that the device is connected, pick a newer firmware for its hardware
 * revision, and fetch it with downloadFirmware. The image is then sent over USB bulk transfers
 * between a start string carrying its CRC-16 and an end string. handleDongleResponse turns each
 * status packet read back into a state, and reading goes on while that state is in-progress.
 * Progress and outcome reach other code only through the shared FirmwareStates.internalState flow.
 */
package firmware

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDeviceConnection
import android.os.Environment
import app.stub.DispatcherProvider
import io.ktor.client.HttpClient
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import app.usb.rcu.AuthStore
import app.usb.rcu.Connected
import app.usb.rcu.RcuDeviceMonitor
import app.usb.rcu.UsbDeviceTransport
import app.flow.FirmwareVersionComparator
import version.isNewerVersion
import version.parseVersion

class FirmwareUpdater(
    private val getRcuUsbDevice: RcuDeviceMonitor,
    private val remoteControlUnit: AuthStore,
    internal val httpClient: HttpClient,
    private val rcuFirmwareRepository: DeviceSource,
    private val dispatcherProvider: DispatcherProvider
) {
    internal val logger = LoggerFactory.getLogger("UpdateUsbFirmware")

    // CRC-16 lookup table (polynomial 0x1021)
    private val crcTable: List<UShort> by lazy {
        (0 until 256).map { index ->
            var value = index shl 8
            // Shifts the index through the top byte one bit at a time, folding in the polynomial
            // whenever bit 15 is set; bits above 16 stay in value until toUShort drops them, which
            // is harmless because only bit 15 is tested. For index 1, 0x0100 reaches 0x8000 after
            // seven shifts, the eighth gives 0x11021, and toUShort keeps 0x1021.
            repeat(8) {
                value = if (value and 0x8000 != 0) (value shl 1) xor 0x1021 else value shl 1
            }
            value.toUShort()
        }
    }

    /**
     * Classifies one status packet by fixed positions: bytes 0-2 read OTA, then byte 3 holds a
     * dongle result, or bytes 3-5 read RCU and byte 6 holds a transfer code, or bytes 6-8 then
     * read RES and byte 9 holds the remote's final code. Any packet matching none of these,
     * including an all-zero buffer, yields InternalInProgressState so the caller keeps reading.
     * The array needs at least three bytes, and ten once the prefixes match; the caller passes
     * 100.
     */
    internal suspend fun handleDongleResponse(responseValue: ByteArray): Any {
        logger.info("${responseValue.size} bytes received from Dongle or RCU update process.")
        return if (responseValue[0].toInt().toChar() == 'O' &&
            responseValue[1].toInt().toChar() == 'T' &&
            responseValue[2].toInt().toChar() == 'A'
        ) {
            when {
                responseValue[3] == 0x11.toByte() -> {
                    logger.info("Dongle Firmware Update was successful!")
                    InternalFinishedDongleState.instance
                }

                responseValue[3] == 0x22.toByte() -> {
                    logger.info("Dongle OTA Failed,Reason:CRC wrong!")
                    InternalFailedState.instance
                }

                responseValue[3] == 0x33.toByte() -> {
                    logger.info("Dongle OTA Failed,Reason:data send stop!")
                    InternalFailedState.instance
                }

                responseValue[3].toInt().toChar() == 'R' &&
                        responseValue[4].toInt().toChar() == 'C' &&
                        responseValue[5].toInt().toChar() == 'U' -> {

                    when (responseValue[6]) {
                        // A completed transfer to the dongle is not the end for the remote,
                        // because the dongle still has to pass the image on, so reading continues.
                        0x11.toByte() -> {
                            logger.info("bin_RCU transfer Success!")
                            InternalInProgressState.instance
                        }

                        0x22.toByte() -> {
                            logger.info("bin_RCU transfer Failed,Reason:CRC wrong!")
                            InternalFailedState.instance
                        }

                        0x33.toByte() -> {
                            logger.info("bin_RCU transfer Failed,Reason:data send stop!")
                            InternalFailedState.instance
                        }

                        0x44.toByte() -> {
                            logger.info("RCU packet transfer start!")
                            logger.info("Please wait 90 seconds for transfer from dongle to RCU to complete.")
                            InternalInProgressState.instance
                        }

                        else -> {
                            if (responseValue[6].toInt().toChar() == 'R' &&
                                responseValue[7].toInt().toChar() == 'E' &&
                                responseValue[8].toInt().toChar() == 'S'
                            ) {
                                when {
                                    responseValue[9] == 0x01.toByte() -> {
                                        logger.info("OTA RCU fail,reason:CRC error!\n")
                                        InternalFailedState.instance
                                    }

                                    responseValue[9] == 0x02.toByte() -> {
                                        logger.info("OTA RCU fail,reason:OPCODE error!")
                                        InternalFailedState.instance
                                    }

                                    responseValue[9] == 0x03.toByte() -> {
                                        logger.info("OTA RCU fail,reason:STATE error!")
                                        InternalFailedState.instance
                                    }

                                    // For O T A R C U R E S followed by 0x66, the call suspends
                                    // ten seconds for the remote to reconnect before returning
                                    // InternalFinishedRcuState, holding up the caller's read loop
                                    // for that long.
                                    responseValue[9] == 0x66.toByte() -> {
                                        logger.info("OTA RCU Success! Please wait 10 seconds for RCU to reconnect.")
                                        delay(10000)
                                        InternalFinishedRcuState.instance
                                    }

                                    else -> {
                                        InternalInProgressState.instance
                                    }
                                }
                            } else {
                                InternalInProgressState.instance
                            }
                        }
                    }
                }

                else -> {
                    InternalInProgressState.instance
                }
            }
        } else {
            InternalInProgressState.instance
        }
    }

    /**
     * Opens the USB device, retrying once per second for up to 20 further attempts
     */
    internal suspend fun openUsbConnection(usb: UsbDeviceTransport): UsbDeviceConnection? {
        // Exceptions from openDevice are logged and treated like a null connection, so they also
        // lead to retries.
        var c = try {
            usb.usbManager.openDevice(usb.usbDevice)
        } catch (e: Exception) {
            logger.error("Exception while opening device", e)
            null
        }
        var i = 0
        val maxRetries = 20

        logger.info("Trying to get USB connection - Attempt $i of $maxRetries connection = $c")
        // At most 21 attempts: one before the loop and up to 20 inside it. Each retry is followed
        // by a one-second wait, even the one that succeeds, so a device opening on the third
        // attempt returns after about two seconds; null comes back if all fail.
        while (c == null && i < maxRetries) {
            c = try {
                usb.usbManager.openDevice(usb.usbDevice)
            } catch (e: Exception) {
                logger.error("Exception while opening device", e)
                null
            }

            i++
            logger.info("Trying to get USB connection - Attempt $i of $maxRetries connection = $c")
            delay(1000)
        }
        return c
    }

    /**
     * Downloads the firmware for the dongle or remote that is connected
     *
     * Rethrows cancellation immediately and returns a failed [Result] if it comes across any other error
     *
     * Returns a successful [Result] with the absolute path of the downloaded file
     */
    suspend fun downloadFirmware(info: FirmwareInfo): Result<String> = try {
        logger.trace("Downloading firmware from URL: ${info.url()}")

        // Create the file
        val storageDirectory = Environment.getExternalStorageDirectory()
        val fileToWriteTo = File(storageDirectory, info.fileName)
        // The trailing separator makes the prefix test match whole directory names: with storage
        // at /storage/emulated/0, the name ../0x/fw.bin resolves to /storage/emulated/0x/fw.bin,
        // which lacks the prefix /storage/emulated/0/ and is rejected.
        val storagePath = storageDirectory.canonicalPath.trimEnd(File.separatorChar) + File.separator
        if (!fileToWriteTo.canonicalPath.startsWith(storagePath)) {
            // The catch below turns this into a failed Result instead of letting it reach the
            // caller.
            throw IllegalArgumentException("Firmware file name resolves outside the storage directory: ${info.fileName}")
        }
        // createNewFile returns false when the file already exists, so an earlier file with the
        // same name is kept and handed to the job.
        fileToWriteTo.createNewFile()
        withContext(dispatcherProvider.IO) {
            // Write the downloaded firmware into the file
            SaveFirmwareFileJob(this@FirmwareUpdater, info, fileToWriteTo).run()
        }
        Result.success(fileToWriteTo.absolutePath)
    } catch (cause: CancellationException) {
        // Rethrowing stops coroutine cancellation from being reported as an ordinary download
        // failure.
        throw cause
    } catch (cause: Exception) {
        Result.failure(cause)
    }

    /**
     * Starts the firmware update process
     */
    suspend fun startUpdate(role: DeviceRole) {
        // Find the Usb device that we're going to communicate with
        val connection = getRcuUsbDevice.findRcuConnection()

        // If no connection, stop the update
        if (connection == null) {
            logger.debug("Firmware writing not possible because RCU or Dongle not connected")
            // Collectors of internalState see the update end at once with a failed state.
            FirmwareStates.internalState.emit(InternalFailedState.instance)
            return
        }

        logger.debug("Launching firmware update for {}", role)
        // performUpdate looks the connection up again and also requires the auth store to be
        // Connected.
        performUpdate(role)
    }

    suspend fun performUpdate(role: DeviceRole) {
        val state = remoteControlUnit.stateFlow.value
        val connection = getRcuUsbDevice.findRcuConnection()
        if (connection == null || state !is Connected) {
            logger.debug("Firmware writing not possible because RCU or Dongle not connected")
            FirmwareStates.internalState.emit(InternalFailedState.instance)

        } else {
            val (hardwareRev, firmwareRev) = when (role) {
                DeviceRole.Dongle -> state.dongleHardwareRev to state.dongleFirmwareRev
                DeviceRole.Rcu -> state.rcuHardwareVersion to state.rcuFirmwareVersion
            }
            // In-progress is emitted before firmware is chosen, so listeners see it even when the
            // update then fails.
            FirmwareStates.internalState.emit(InternalInProgressState.instance)
            // The dongle is matched against the stable list and the remote against the beta list,
            // each read as it stands at this moment.
            val firmwares = when (role) {
                DeviceRole.Dongle -> rcuFirmwareRepository.stableVersionsFlow.value
                DeviceRole.Rcu -> rcuFirmwareRepository.betaVersionsFlow.value
            }
            firmwares
                .filter {
                    it.deviceName.parseVersion() == hardwareRev.parseVersion() &&
                            it.version.parseVersion().isNewerVersion(firmwareRev.parseVersion())
                }
                .minWithOrNull(FirmwareVersionComparator)
                ?.let { latestFirmware ->
                    downloadFirmware(latestFirmware)
                        .getOrNull()
                } ?.let { file ->
                    val startString = if (role == DeviceRole.Dongle) {
                        "OTAMode0X"
                    } else {
                        "OTARCUMode0X"
                    }

                    val endString = if (role == DeviceRole.Dongle) {
                        "OTAend"
                    } else {
                        "OTARCUend"
                    }

                    val fileToWriteTo = File(file)
                    val fileOutPutStream = fileToWriteTo.readBytes()

                    // Table-driven CRC-16 over the whole file starting from zero: each step
                    // indexes the table with the data byte xor the CRC's high byte, shifts the CRC
                    // left one byte and xors in the entry, with toShort keeping 16 bits. An empty
                    // file gives 0.
                    val crc = fileOutPutStream.fold(0x0000.toShort()) { crc, byte ->
                        (crc.toInt().shl(8).toShort().toInt() xor
                                crcTable.get((((byte.toInt() and 0xff).shl(8) xor crc.toInt()) and 0xffff).shr(8)).toInt()).toShort()
                    }

                    // Printed as uppercase hex without leading zeros, so 0x0ABC becomes ABC and a
                    // dongle's start string reads OTAMode0XABC.
                    val firmwareCRC = crc.toInt().and(0xffff).toString(16).uppercase()

                    val firmwareStory: String = startString + firmwareCRC

                    // All USB work runs on the IO dispatcher and reduces to one Boolean, which
                    // await suspends for.
                    val writtenOk = CoroutineScope(dispatcherProvider.IO)
                        .async {
                            val usbConnection = openUsbConnection(connection) ?: return@async false
                            try {
                                // Interface 0 is claimed with force; the first OUT and first IN
                                // endpoints are used, and if one is absent first throws, which the
                                // catch below turns into false.
                                val usbInterface = connection.usbDevice.getInterface(0)
                                if (!usbConnection.claimInterface(usbInterface, true)) {
                                    logger.error("Interface not available to claim. (in create connection utils)")
                                    return@async false
                                }
                                val endpoints = (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
                                val endpointOut = endpoints.first { it.direction == UsbConstants.USB_DIR_OUT }
                                val endpointIn = endpoints.first { it.direction == UsbConstants.USB_DIR_IN }

                                // Wire order is start string with CRC, the whole image in one
                                // transfer, then the end string, each with a five-second timeout;
                                // only the first two are checked for a full-length write.
                                val startBytes = firmwareStory.toByteArray()
                                if (usbConnection.bulkTransfer(endpointOut, startBytes, startBytes.size, 5000) != startBytes.size) {
                                    logger.error("Failed to write for BulkOut.")
                                    return@async false
                                }

                                val firmwareBytes = fileToWriteTo.readBytes()
                                if (usbConnection.bulkTransfer(endpointOut, firmwareBytes, firmwareBytes.size, 5000) != firmwareBytes.size) {
                                    logger.error("Transaction did not complete successfully - couldn't write firmware.")
                                    return@async false
                                }

                                val endBytes = endString.toByteArray()
                                usbConnection.bulkTransfer(endpointOut, endBytes, endBytes.size, 5000)

                                // Read status reports until the device reports a final state
                                var status: Any = InternalInProgressState.instance
                                // Reads 100-byte packets until the status leaves in-progress; a
                                // negative transfer result, such as a timeout, breaks out with the
                                // status still in progress, which counts as failure.
                                while (status == InternalInProgressState.instance) {
                                    val response = ByteArray(100)
                                    if (usbConnection.bulkTransfer(endpointIn, response, response.size, 5000) < 0) break
                                    status = handleDongleResponse(response)
                                }
                                status == InternalFinishedDongleState.instance || status == InternalFinishedRcuState.instance
                            } catch (cause: CancellationException) {
                                throw cause
                            } catch (ex: Exception) {
                                logger.error("Failed to write firmware or another exception occurred in updateRcuFimware.", ex)
                                false
                            } finally {
                                // Runs on every exit from the try, including the early returns.
                                usbConnection.close()
                            }
                        }
                        .await()

                    // The finished state emitted follows the role, not which finished state the
                    // device reported.
                    if (writtenOk) {
                        logger.debug("Firmware writing update successful for {}", role)

                        when (role) {
                            DeviceRole.Dongle -> FirmwareStates.internalState.emit(InternalFinishedDongleState.instance)
                            DeviceRole.Rcu -> FirmwareStates.internalState.emit(InternalFinishedRcuState.instance)
                        }
                    } else {
                        logger.debug("Firmware writing update failed for {}", role)
                        FirmwareStates.internalState.emit(InternalFailedState.instance)
                    }
                } ?: run {
                    FirmwareStates.internalState.emit(InternalFailedState.instance)
                }
        }
    }
}
