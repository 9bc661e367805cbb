package app.session

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.stub.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json

/**
 * Persistence for the authenticated sessions of the app.
 *
 * It exposes:
 * - the current user id and session ([userIdFlow] / [sessionState]),
 * - the current guest id ([guestIdFlow]).
 *
 * ## Session storage model
 * Sessions are stored in Preferences DataStore as JSON under a user-specific key.
 * The *current* session is not stored directly; instead, the current user id is
 * stored under [currentUserIdKey], and the session payload is stored under
 * the key named by that user id.
 *
 * For guest flows, there is a separate "current guest" id stored under
 * [currentGuestUserIdKey].
 *
 * ## Reactivity
 * [userIdFlow], [guestIdFlow], and [sessionState] are hot [StateFlow]
 * instances driven by the DataStore data. They are initialized from blocking DataStore
 * reads.
 */
class SessionStore(
    /** Underlying DataStore persisting session payloads (JSON) and current-user ids. */
    val multiLoginDataStore: DataStore<Preferences>,
    /** JSON encoder/decoder used for [AuthSessionDTO] persistence. */
    val json: Json,
    /** Dispatcher provider used for IO work (DataStore reads/writes). */
    val dispatcherProvider: DispatcherProvider,
    /** Scope the state flows are shared in. */
    scope: CoroutineScope
) {

    /**
     * Holds the current user id
     */
    val userIdFlow : StateFlow<String?>
    /**
     * Holds the current guest user id
     */
    val guestIdFlow : StateFlow<String?>
    /**
     * Holds the current session
     */
    val sessionState: StateFlow<AuthSessionDTO>

    /**
     * All three flows start eagerly, so each holds a value as soon as the constructor returns.
     */
    init {
        // The teacher session is dropped before the flows first read the store, and each flow has
        // read before the next step: a DataStore read that overlaps a write can leave its
        // collector on the data from before the write for good.
        runBlocking { clearSessions(this@SessionStore) }
        userIdFlow = runBlocking { multiLoginDataStore.data.map { it[currentUserIdKey] }.stateIn(scope) }
        guestIdFlow = runBlocking { multiLoginDataStore.data.map { it[currentGuestUserIdKey] }.stateIn(scope) }
        // A missing current id yields UNAUTHENTICATED_SESSION. A current id without a payload
        // makes readSession throw, either in the constructor or in the shared flow.
        sessionState = runBlocking {
            multiLoginDataStore.data.map { prefs ->
                prefs[currentUserIdKey]?.let { readSession(prefs, it) } ?: UNAUTHENTICATED_SESSION
            }.stateIn(scope)
        }
    }

    /**
     * The payload key is the user id itself, so each session's JSON sits in the same Preferences
     * as the fixed keys below.
     */
    fun readSession(preferences: Preferences, userId: String): AuthSessionDTO =
        preferences
            .get(stringPreferencesKey(userId))
            ?.let { json.decodeFromString(AuthSessionDTO.serializer(), it) }
            ?: error("There is a sessionID ($userId) but no session data")

    /** The current session in [preferences], or null when none is current. */
    fun readPreferenceValue(preferences: Preferences): AuthSessionDTO? =
        preferences[currentUserIdKey]?.let { readSession(preferences, it) }

    /** Stores [session] and makes it the current one. */
    @Suppress("UNCHECKED_CAST")
    suspend fun save(session: AuthSessionDTO) {
        multiLoginDataStore.edit(SaveSessionAction(session, this, null) as suspend (MutablePreferences) -> Unit)
    }

    companion object {
        // These fixed key names share one namespace with the per-user session keys.
        @JvmField
        val currentUserIdKey = stringPreferencesKey("currentUserId")
        @JvmField
        val currentGuestUserIdKey = stringPreferencesKey("currentGuestUserId")
        // sessionState returns this whenever no current user id is stored.
        @JvmField
        val UNAUTHENTICATED_SESSION = AuthSessionDTO(
            sessionId = "",
            accessToken = "",
            idToken = "",
            refreshToken = "",
            type = UserRole.UNAUTHENTICATED
        )
        // It has the same field values as UNAUTHENTICATED_SESSION; only the role type differs.
        @JvmField
        val GUEST_AUTHENTICATED_SESSION = AuthSessionDTO(
            sessionId = "",
            accessToken = "",
            idToken = "",
            refreshToken = "",
            type = UserRole.UNAUTHENTICATED_BUT_WITH_GUEST_AUTHENTICATED
        )
    }
}
