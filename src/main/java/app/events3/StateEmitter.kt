package app.events3

import app.auth.session.InitFailure
import app.auth.session.DeviceAuthSuccessful
import app.auth.session.DeviceAuthInProgress
import app.auth3.AuthErrorDTO
import app.auth3.AuthorizationPendingErrorDTO
import app.auth3.GetTokenResponse
import app.auth3.SuccessDTO

class StateEmitter(
    private val progress: DeviceAuthInProgress,
    private val owner: AuthController
) {

    suspend fun emit(
        value: Result<GetTokenResponse>
    ) {
        // getOrThrow below never throws, because failures are handled first.
        val result = when {
            value.isFailure -> {
                InitFailure.INSTANCE
            }

            else -> when (val payload = value.getOrThrow()) {
                is SuccessDTO -> {
                    DeviceAuthSuccessful(
                        authToken = payload.authToken,
                        refreshToken = payload.refreshToken,
                        idToken = payload.idToken,
                        expiresInSeconds = payload.expiresInSeconds
                    )
                }

                // keeps the in-progress state
                is AuthorizationPendingErrorDTO -> {
                    progress
                }

                is AuthErrorDTO -> {
                    InitFailure.INSTANCE
                }
            }
        }
        // Exactly one state is emitted per result, including for failures.
        owner.stateFlow().emit(result)
    }
}
