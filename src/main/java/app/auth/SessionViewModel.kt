package app.auth

import app.auth.session.GuestSession
import app.auth.session.Status
import app.auth2.TokenSource
import app.session.CredentialsCleaner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The [SessionViewModel] is responsible for managing the state of the session.
 */
class SessionViewModel(
    sessionRuntime: TokenSource,
    private val sessionStore: CredentialsCleaner,
    val scope: CoroutineScope
) {

    /**
     * Starts as GuestSession until the store's first snapshot is mapped; the sign-in controllers
     * also write their states here.
     */
    val _state = MutableStateFlow<Status>(GuestSession.INSTANCE)
    /**
     * Same object as _state, so writes through either reach every collector.
     */
    val state: MutableStateFlow<Status> = _state

    init {
        // Mirror the store's session snapshots, as sign-in states of their role, into the state.
        scope.launch {
            sessionStore.sessionStateFlow
                .map { OverlayCallback(it) }
                .collect {
                    _state.value = it
                }
        }
    }

    /**
     * Read once at construction; a later token change does not update it.
     */
    val hasMessage = sessionRuntime.getToken().isNotEmpty()
}
