/*
 * Turns one token poll result into a session state and emits it on the manager's state flow. An
 * exception gives InitFailureState. Otherwise the response type picks the state: a pending
 * authorization yields the pending state passed in, an auth error yields InitFailureState, and
 * success yields SuccessfulAuth with the tokens and expiry.
 */
package app.events3

import app.auth.session.InitFailureState
import app.auth.session.PendingDeviceAuth
import app.auth.session.SuccessfulAuth
import app.auth3.AuthErrorDTO
import app.auth3.AuthorizationPendingErrorDTO
import app.auth3.GetTokenResponse
import app.auth3.SuccessDTO

class AuthResultMapper(private val successState: PendingDeviceAuth, private val controller: TeacherAuthManager) {

    suspend fun map(result: Result<GetTokenResponse>) {
        val data = result.getOrNull()
        val error = result.exceptionOrNull()

        val state = if (error != null) {
            InitFailureState.INSTANCE
        } else {
            // This when is used as a value, so a new GetTokenResponse subtype needs its own branch
            // here.
            when (data!!) {
                is AuthorizationPendingErrorDTO -> successState
                is AuthErrorDTO -> InitFailureState.INSTANCE
                is SuccessDTO -> SuccessfulAuth(data.authToken, data.refreshToken, data.idToken, data.expiresInSeconds)
            }
        }

        controller.stateFlow().emit(state)
    }
}
