package app.auth2

import app.auth3.TokenService
import app.di2.ScopedIdProvider
import app.flow4.TimeUtils
import app.session.CredentialsCleaner
import app.session.replaceSessionEdit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.slf4j.LoggerFactory

/**
 * This service is responsible for managing:
 * - cache of the current token and its expiry time
 * - get and refresh token from backend.
 */
public class TokenManager(
    private val tokenRepository: CredentialsCleaner,
    private val getClientId: ScopedIdProvider,
    private val timeProvider: TimeUtils,
    private val authRepository: TokenService
) : TokenSource {
    private val logger = LoggerFactory.getLogger(TokenManager::class.java)
    override val principalIdFlow: StateFlow<String?> = tokenRepository.userNameFlow
    override val tokenFlow: StateFlow<String?> = tokenRepository.sessionIdFlow
    private val expiryTimeFlow: MutableStateFlow<Long> = MutableStateFlow(0L)
    private val refreshMutex = Mutex()

    init {
        // Schedules a refresh shortly before each new expiry time is reached
        GlobalScope.launch {
            // drop(1) skips the initial 0 so nothing is scheduled at startup. collectLatest
            // cancels a pending wait when a newer expiry time arrives, so only the latest expiry
            // gets a refresh.
            expiryTimeFlow.drop(1).collectLatest { expiryTime ->
                val delayMillis = expiryTime - TimeUtils.nowMillis() - TOKEN_REFRESH_BUFFER_MILLIS
                // For example, expiresIn 3600 gives an expiry 3,600,000 ms ahead and a wait of
                // 3,590,000 ms. A wait of zero or less returns at once.
                delay(delayMillis)
                // Passing the token read now means this refresh is skipped if another caller
                // replaced the token first.
                refreshToken(getToken())
            }
        }
    }

    /**
     * Clears the stored credentials and resets the expiry time.
     */
    override suspend fun clearToken() {
        tokenRepository.clearCredentials()
        expiryTimeFlow.value = 0
    }

    override fun getToken(): String = this.tokenRepository.sessionIdFlow.value

    /**
     * Return a valid, and not expired, token. If necessary it will refresh it.
     */
    override suspend fun refreshIfNeeded(): String {
        logger.debug("Fetching a token or refreshing it")
        val isTokenBlank = getToken().isBlank()
        val tokenExpireTime = expiryTimeFlow.value
        val currentTime = TimeUtils.nowMillis()
        val tokenNeedsRefresh =
            isTokenBlank || (tokenExpireTime <= currentTime && tokenExpireTime > 0)
        logger.debug(
            "Token needs to be refreshed: {} | is blank: {} | token expire time: {} | currentTime: {}",
            tokenNeedsRefresh,
            isTokenBlank,
            tokenExpireTime,
            currentTime
        )
        return if (tokenNeedsRefresh) {
            logger.debug("Token needs to be refreshed")
            refreshToken(getToken())
            getToken()
        } else {
            logger.debug("Token doesn't need to be refreshed")
            getToken()
        }
    }

    /**
     * Request a new Authentication token from the server.
     * [expiredToken] is the current token already expired.
     */
    override suspend fun refreshToken(expiredToken: String): Boolean {
        logger.debug("Refreshing Token current token")
        refreshMutex.withLock {
            val currentToken = getToken()
            // Under the mutex, a token that differs from the one the caller saw has already been
            // refreshed by someone else, so nothing is requested.
            if (expiredToken == currentToken) {
                // With no stored refresh value, the only path left is clearing credentials so a
                // new login is needed.
                if (tokenRepository.tokenFlow.value.isBlank()) {
                    logger.debug("Refresh token is blank. Orbit token needs to be acquired again")
                    clearToken()
                } else {
                    authRepository.requestRefreshToken(
                        clientId = getClientId.resolveId(),
                        refreshToken = tokenRepository.tokenFlow.value
                    ).onFailure {
                        logger.debug("Refresh token failed", it)
                        logger.debug("Orbit token needs to be acquired again.")
                        clearToken()
                    }.onSuccess {
                        logger.debug("Orbit token successfully refreshed")
                        saveLoginResult(
                            it.accessToken,
                            it.expiresIn,
                            it.idToken
                        )
                    }
                }
            }

            // True is returned whether the refresh succeeded, failed or was skipped.
            return true
        }
    }

    /**
     * Stores the time at which the token expires, [expiresIn] seconds from now.
     */
    override fun updateExpiryTime(expiresIn: Long) {
        // Expiry time is kept in epoch millis so it can be compared with the current time
        val expiryTime = TimeUtils.nowMillis() + expiresIn * 1000
        logger.debug("Updated token expiry time: {}", expiryTime)
        expiryTimeFlow.value = expiryTime
    }

    /**
     * Save login response fields through [tokenRepository]
     */
    suspend fun saveLoginResult(
        accessToken: String,
        expiresIn: Long,
        idToken: String
    ) {
        logger.debug("Saving login user result")

        tokenRepository.sessionStore.replaceSessionEdit { it.copy(accessToken = accessToken) }

        logger.info("Updating principalId in core client: ${tokenRepository.userNameFlow.value}")

        tokenRepository.sessionStore.replaceSessionEdit { it.copy(idToken = idToken) }

        // Setting a new expiry restarts the scheduled refresh in init, which cancels a scheduled
        // refresh that called this, so it comes after both writes.
        updateExpiryTime(expiresIn)

        logger.debug("Token fields successfully saved")
    }
}

/**
 * Time before the expiry at which the token refresh is scheduled.
 */
private const val TOKEN_REFRESH_BUFFER_MILLIS = 10 * 1000L // 10 sec
