package app.events3

import app.auth.session.InitFailure
import app.auth.session.DeviceAuthSuccessful
import app.auth.session.DeviceAuthInProgress
import app.auth3.AuthErrorDTO
import app.auth3.AuthFailure
import app.auth3.AuthResult
import app.auth3.AuthSuccess

class StateEmitter(
    private val progress: DeviceAuthInProgress,
    private val owner: AuthController
) {

    suspend fun emit(
        value: Result<AuthResult>
    ) {
        // getOrThrow below never throws, because failures are handled first.
        val result = when {
            value.isFailure -> {
                InitFailure
            }

            else -> when (val payload = value.getOrThrow()) {
                is AuthSuccess -> {
                    DeviceAuthSuccessful(
                        accessToken = payload.accessToken,
                        refreshToken = payload.refreshToken,
                        userEmail = payload.userEmail,
                        expiresInSeconds = payload.expiresInSeconds
                    )
                }

                // keeps the in-progress state
                is AuthFailure -> {
                    progress
                }

                is AuthErrorDTO -> {
                    InitFailure
                }
            }
        }
        // Exactly one state is emitted per result, including for failures.
        owner.authStates.emit(result)
    }
}
