package app.auth

import app.auth.session.GuestSession
import app.auth.session.Session
import app.runtime.SessionRuntime
import app.session.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The [SessionViewModel] is responsible for managing the state of the session.
 */
internal class SessionViewModel(
    sessionRuntime: SessionRuntime,
    private val sessionStore: SessionStore,
    val scope: CoroutineScope
) {

    /**
     * Starts as GuestSession until the store's first snapshot is mapped.
     */
    val _state = MutableStateFlow<Session>(GuestSession)
    /**
     * Same object as _state, so writes through either reach every collector.
     */
    val state: MutableStateFlow<Session> = _state

    init {
        // Mirror the store's session snapshots into the session state.
        scope.launch {
            // A null snapshot means no stored session and becomes GuestSession.
            sessionStore.sessionStateFlow
                .map { snapshot ->
                    snapshot?.let(AuthSessionMapper::invoke)
                        ?: GuestSession
                }
                .collect {
                    _state.value = it
                }
        }
    }

    /**
     * Read once at construction; a later token change does not update it.
     */
    val hasMessage = sessionRuntime.token.isNotEmpty()
}
