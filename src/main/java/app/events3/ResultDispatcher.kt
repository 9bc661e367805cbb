package app.events3

import app.auth.AuthSource
import app.auth2.AuthClient
import app.auth3.AuthResult

class ResultDispatcher(
    private val source: AuthSource,
    private val kind: Int
) : AuthClient {

    override suspend fun execute(): Result<AuthResult> {
        // kind 0 requires an AuthController source. Any other kind requires a TeacherAuthManager.
        // A mismatched source throws ClassCastException.
        return when (kind) {
            0 -> {
                val owner = source as AuthController
                val repository = owner.repository
                val token = owner.nonceGenerator.generate()
                repository.requestTokenForced(token)
            }

            else -> {
                val owner = source as TeacherAuthManager
                val repository = owner.authClient
                val token = owner.deviceIdProvider.generate()
                repository.requestTokenCached(token)
            }
        }
    }
}
