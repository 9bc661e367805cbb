package app.publish

import app.connection.AccountStore
import app.flow5.SessionManager
import app.messages.GetEncryptionKeyResponse
import app.util2.timeAwareDelay
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import org.slf4j.Logger

internal class KeyExpiryWatcher(
    clientCore: AccountStore,
    private val service: SessionManager,
    private val logger: Logger,
) {
    private val delayFunction: suspend (Duration) -> Unit = ::timeAwareDelay
    private val expiryMargin = 1.minutes

    @OptIn(ExperimentalCoroutinesApi::class)
    val statusFlow =
        clientCore.opPublisherFlow.map { it.located }.distinctUntilChanged()
            .transformLatest {
                emit(it)
                // The first branch emits null at once; the second emits null only after the key's
                // shortened lifetime has passed.
                it.fold({
                    emit(null)
                }, { e ->
                    awaitExpiry(e)
                    emit(null)
                })
            }.distinctUntilChanged()
            .onEach {
                // The second distinctUntilChanged means consecutive equal states are logged only
                // once.
                when (it) {
                    null -> {
                        logger.info("Monitoring public key expiry")
                    }

                    is Success -> {
                        logger.info("Public key published")
                    }

                    AwaitingExpiry -> {
                        logger.info("Awaiting public key expiry")
                    }

                    is Expired -> {
                        logger.info("Public key expired")
                    }

                    is Stuff -> {
                        logger.warn("Failed to publish public key: ${it.data}")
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
