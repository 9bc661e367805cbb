package app.auth

import app.auth2.TokenSource

/** Signs the current user out: the stored session and the token's expiry are cleared. */
class LogoutUseCase(private val tokenSource: TokenSource) {
    suspend operator fun invoke() = tokenSource.clearToken()
}
