package app.auth3

/** The sign-in requests: guest and teacher device authorization, the poll and the refresh. */
class TokenService(private val authRepository: AuthRepository) {
    suspend fun requestTokenForced(clientId: String) = authRepository.startDeviceAuth(clientId, "guest")

    suspend fun requestTokenCached(clientId: String) = authRepository.startDeviceAuth(clientId, "teacher")

    suspend fun requestAccessToken(clientId: String, deviceCode: String) = authRepository.pollToken(clientId, deviceCode)

    suspend fun requestRefreshToken(clientId: String, refreshToken: String) =
        authRepository.refresh(clientId, refreshToken)
}
