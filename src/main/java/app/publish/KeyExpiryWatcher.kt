package app.publish

import app.crypto2.RsaTokenEncryptor
import app.flow5.SessionManager
import app.messages.GetEncryptionKeyResponse
import app.retry.computeBackoff
import app.util2.RetryParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import org.slf4j.Logger

/** Where the cloud's public key stands: published, awaiting its expiry, expired, or failed with [Stuff.data]. */
internal sealed interface KeyStatus
internal data class Success(val response: GetEncryptionKeyResponse, val encryptor: RsaTokenEncryptor) : KeyStatus
internal object AwaitingExpiry : KeyStatus
internal object Expired : KeyStatus
internal data class Stuff(val data: Throwable) : KeyStatus

internal class KeyExpiryWatcher(
    private val service: SessionManager,
    private val logger: Logger,
) {
    private val delayFunction: suspend (Duration) -> Unit = { delay(it) }
    private val expiryMargin = 1.minutes
    private val encryptorState = MutableStateFlow<RsaTokenEncryptor?>(null)

    /** The encryptor of the published key; null while no key is valid. */
    val encryptor: StateFlow<RsaTokenEncryptor?> = encryptorState

    /**
     * Fetches the cloud's public key, and again once it expires; a failed fetch is retried with
     * backoff. Each round starts from null.
     */
    val statusFlow: StateFlow<KeyStatus?> =
        flow {
            var attempt = 0L
            while (true) {
                emit(null)
                val status = runCatching {
                    val response = service.fetchState() as GetEncryptionKeyResponse
                    Success(response, RsaTokenEncryptor(response.data.payload))
                }.getOrElse { Stuff(it) }
                emit(status)
                if (status is Success) {
                    attempt = 0
                    emit(AwaitingExpiry)
                    awaitExpiry(status.response)
                    emit(Expired)
                } else {
                    delayFunction(computeBackoff(attempt++, RetryParams.DEFAULT))
                }
            }
        }.distinctUntilChanged()
            .onEach {
                when (it) {
                    null -> {
                        logger.info("Monitoring public key expiry")
                    }

                    is Success -> {
                        logger.info("Public key published")
                        encryptorState.value = it.encryptor
                    }

                    AwaitingExpiry -> {
                        logger.info("Awaiting public key expiry")
                    }

                    is Expired -> {
                        logger.info("Public key expired")
                        encryptorState.value = null
                    }

                    is Stuff -> {
                        logger.warn("Failed to publish public key: ${it.data}")
                        encryptorState.value = null
                    }
                }
            }.stateIn(service, SharingStarted.Eagerly, null)

    private suspend fun awaitExpiry(response: GetEncryptionKeyResponse) {
        val key = response.data
        // The key's lifetime in seconds, shortened by the safety margin.
        val sleepTime = (key.expiresAt - key.issuedAt).seconds - expiryMargin
        // For example, issuedAt 1000 and expiresAt 4600 give 3600 s minus 1 min, a wait of 59
        // minutes.
        logger.info("Awaiting public key expiration in $sleepTime...")
        delayFunction(sleepTime)
        logger.info("Public key expired")
    }
}
