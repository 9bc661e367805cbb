package app.auth2

import app.auth3.InitAuthResponseDTO

/** One attempt to start the device authorization. */
fun interface AuthClient {
    suspend fun execute(): Result<InitAuthResponseDTO>
}
