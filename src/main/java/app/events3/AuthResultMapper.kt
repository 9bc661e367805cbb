package app.events3

import app.auth.session.InitFailureState
import app.auth.session.PendingDeviceAuth
import app.auth.session.SuccessfulAuth
import app.auth3.AuthErrorDTO
import app.auth3.TokenGranted
import app.auth3.TokenPending
import app.auth3.TokenResponse

class AuthResultMapper(private val successState: PendingDeviceAuth, private val controller: TeacherAuthManager) {

    /**
     * Any failed Result maps to InitFailureState; a success is expected to carry a non-null
     * TokenResponse.
     */
    suspend fun map(result: Result<TokenResponse>) {
        val data = result.getOrNull()
        val error = result.exceptionOrNull()

        val state = if (error != null) {
            InitFailureState
        } else {
            // This when is used as a value, so a new TokenResponse subtype needs its own branch
            // here.
            when (data!!) {
                is TokenPending -> successState
                is AuthErrorDTO -> InitFailureState
                is TokenGranted -> SuccessfulAuth(data.authToken, data.refreshToken, data.idToken, data.expiresIn)
            }
        }

        controller.mutableState.emit(state)
    }
}
