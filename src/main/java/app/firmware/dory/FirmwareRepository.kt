/*
 * Downloads the dongle and RCU firmware lists over HTTP and decodes them into the serializable
 * list types. Both fetch methods follow one path: read the URL from a freshly obtained
 * Environment2, run a GET on the IO dispatcher, take the body as a raw string, then decode it with
 * Json. Outcomes come back as Result values; failures are logged before returning, while coroutine
 * cancellation still propagates.
 */
package app.firmware.dory

import java.util.concurrent.CancellationException

import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType

import app.stub.DispatcherProvider
import app.environment.Environment2

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import org.nortador.nemo.rcu.firmware.GetLatestFirmwareApiException

/**
 * initialValue is invoked on every fetch, so a changed environment takes effect on the next call
 * without rebuilding the repository.
 */
class FirmwareRepository(
    private val userListedservice: HttpClient,
    private val dispatcherProvider: DispatcherProvider,
    private val initialValue: () -> Environment2
) : RcuFirmwareService {
    private val logger: Logger = LoggerFactory.getLogger(FirmwareRepository::class.java)

    /**
     * Fetches the Dory Dongle firmware list from the remote API.
     *
     * Cancellation is rethrown; any other exception is logged, wrapped in
     * [GetLatestFirmwareApiException], and returned as a failed [Result].
     */
    suspend fun fetchDoryDongleFirmwares(): Result<DoryDongleFirmwareList> =
        try {
            Result.success(
                withContext(dispatcherProvider.IO) {
                    val mapper = Json
                    val url = initialValue().storage.dongleVersionUrl()
                    // The default Json configuration rejects keys not declared on the target
                    // class, so an extra field in the response yields a failed Result rather than
                    // a partial list.
                    mapper.decodeFromString<DoryDongleFirmwareList>(
                        userListedservice.get(url) {
                            contentType(ContentType.Application.Json)
                        }.body<String>()
                    )
                }
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine is not converted into an ordinary
            // failed Result.
            throw e
        } catch (e: Exception) {
            // The failure keeps the original exception; only the logged copy is wrapped in
            // GetLatestFirmwareApiException.
            Result.failure(e)
        }.onFailure { t ->
            logger.error(
                "Exception retrieving firmwares list \n",
                GetLatestFirmwareApiException(t)
            )
        }


    /**
     * Fetches the Dory RCU firmware list from the remote API.
     *
     * Cancellation is rethrown; any other exception is logged, wrapped in
     * [GetLatestFirmwareApiException], and returned as a failed [Result].
     */
    suspend fun fetchDoryRcuFirmwares(): Result<DoryRcuFirmwareList> =
        try {
            Result.success(
                withContext(dispatcherProvider.IO) {
                    val url = initialValue().storage.rcuVersionUrl()
                    val mapper = Json
                    mapper.decodeFromString<DoryRcuFirmwareList>(
                        userListedservice.get(url) {
                            contentType(ContentType.Application.Json)
                        }.body<String>()
                    )
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }.onFailure { t ->
            logger.error(
                "Exception retrieving firmwares list \n",
                GetLatestFirmwareApiException(t)
            )
        }

}
