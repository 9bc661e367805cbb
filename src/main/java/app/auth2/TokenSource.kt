package app.auth2

import kotlinx.coroutines.flow.StateFlow

/** The current sign-in token, its holder's id, and its refresh. */
interface TokenSource {
    val principalIdFlow: StateFlow<String?>
    val tokenFlow: StateFlow<String?>
    suspend fun clearToken()
    fun getToken(): String
    suspend fun refreshIfNeeded(): String
    suspend fun refreshToken(expiredToken: String): Boolean
    fun updateExpiryTime(expiresIn: Long)
}
