package app.session

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import org.slf4j.helpers.p_2

class CredentialsCleaner(private val sessionStore: SessionStore) {
    private val logger = LoggerFactory.getLogger(CredentialsCleaner::class.java)

    val token = p_2.u(sessionStore.sessionState) {
        it.token
    }
    val backendAuth = p_2.u(sessionStore.sessionState) {
        it.backendAuth
    }
    val firebaseAuth = p_2.u(sessionStore.sessionState) {
        it.firebaseAuth
    }
    val sessionStateFlowRef = sessionStore.sessionState
    val isTeacher = p_2.u(sessionStateFlowRef) { it.type == UserRole.TEACHER }

    /**
     * Does nothing when no current user id is stored. The payload and ids are removed in one edit,
     * so no reader sees a current id whose payload is gone, which would make readSession throw.
     */
    suspend fun clearCredentials() {
        val currentUserId = sessionStore.userIdFlow.value
        logger.info("Clearing credentials for {}", currentUserId)
        if (currentUserId != null) {
            val currentCache = sessionStore.userIdFlow.value ?: error("Trying to clean credentials, but no session is active")
            withContext(Dispatchers.IO) {
                sessionStore.multiLoginDataStore.edit { prefs ->
                    prefs.remove(stringPreferencesKey(currentCache))

                    // The guest id is cleared only when it names the same user, so any other guest
                    // id stays.
                    if (prefs[SessionStore.currentGuestUserIdKey] == currentCache) {
                        prefs.remove(SessionStore.currentGuestUserIdKey)
                    }
                    prefs.remove(SessionStore.currentUserIdKey)
                }
            }
        }
    }
}
