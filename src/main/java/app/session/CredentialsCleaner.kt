/*
 * Reads fields of the current session through flows mapped from the store's sessionState, stores
 * new sessions and removes the current one. clearCredentials edits the DataStore directly, so the
 * flows change only once the store's data flow emits.
 */
package app.session

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.auth2.JwtToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class CredentialsCleaner(val sessionStore: SessionStore) {
    private val logger = LoggerFactory.getLogger(CredentialsCleaner::class.java)

    /** The signed-in user's id. */
    val userNameFlow = MappedStateFlow(sessionStore.sessionState) {
        it.sessionId
    }
    /** The access token sent as bearer. */
    val sessionIdFlow = MappedStateFlow(sessionStore.sessionState) {
        it.accessToken
    }
    /** The refresh token. */
    val tokenFlow = MappedStateFlow(sessionStore.sessionState) {
        it.refreshToken
    }
    val sessionStateFlow = sessionStore.sessionState
    val isTeacher = MappedStateFlow(sessionStateFlow) { it.type == UserRole.TEACHER }

    /** Stores a new session of role [mode], its id read from the access token, as the current one. */
    suspend fun saveSession(authToken: String, idToken: String, refreshToken: String, mode: UserRole) {
        sessionStore.save(AuthSessionDTO(JwtToken(authToken).getClaim("sub"), authToken, idToken, refreshToken, mode))
    }

    suspend fun clearCredentials() {
        val currentUserId = sessionStore.userIdFlow.value
        logger.info("Clearing credentials for {}", currentUserId)
        // With no current user id, only the log line runs and nothing is removed.
        if (currentUserId != null) {
            val currentCache = sessionStore.userIdFlow.value ?: error("Trying to clean credentials, but no session is active")
            withContext(Dispatchers.IO) {
                sessionStore.multiLoginDataStore.edit { prefs ->
                    prefs.remove(stringPreferencesKey(currentCache))

                    // The guest id is dropped only when it names the user being cleared: with
                    // current id u1, a guest id u1 is removed but g2 stays.
                    if (prefs[SessionStore.currentGuestUserIdKey] == currentCache) {
                        prefs.remove(SessionStore.currentGuestUserIdKey)
                    }
                    // Removing the id in the same edit as its payload keeps sessionState from
                    // reading an id that has no session data, which readSession rejects.
                    // Afterwards it maps to UNAUTHENTICATED_SESSION.
                    prefs.remove(SessionStore.currentUserIdKey)
                }
            }
        }
    }
}
