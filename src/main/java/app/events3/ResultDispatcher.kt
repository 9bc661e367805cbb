package app.events3

import app.auth.StateFlowProvider
import app.auth2.AuthClient
import app.auth3.InitAuthResponseDTO

class ResultDispatcher(
    private val source: StateFlowProvider,
    private val kind: Int
) : AuthClient {

    override suspend fun execute(): Result<InitAuthResponseDTO> {
        // kind 0 requires an AuthController source. Any other kind requires a TeacherAuthManager.
        // A mismatched source throws ClassCastException.
        return when (kind) {
            0 -> {
                val owner = source as AuthController
                val repository = owner.repository
                val token = owner.nonceGenerator.resolveId()
                repository.requestTokenForced(token)
            }

            else -> {
                val owner = source as TeacherAuthManager
                val repository = owner.authClient
                val token = owner.deviceIdProvider.resolveId()
                repository.requestTokenCached(token)
            }
        }
    }
}
