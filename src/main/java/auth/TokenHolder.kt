package auth

import app.auth2.TokenSource
import kotlinx.coroutines.runBlocking

/** The token the HTTP interceptors send, and its renewal after a refused request. */
interface TokenHolder {
    fun moveToken(): String

    /** Renews [token]; true when the request is to be sent again. */
    fun authenticate(token: String): Boolean
}

/** [TokenHolder] over the sign-in's [TokenSource]; the interceptors run off the main thread. */
class SessionTokenHolder(private val tokenSource: TokenSource) : TokenHolder {
    override fun moveToken(): String = tokenSource.getToken()

    override fun authenticate(token: String): Boolean = runBlocking { tokenSource.refreshToken(token) }
}
