package app.auth3

import app.di2.ScopedNameProvider
import app.stub.DispatcherProvider
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.bodyAsText
import io.ktor.http.parameters
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Calls the login server of the current environment (its login URL) for the OAuth device flow.
 * Every call answers a Result; a failed request or an unreadable body is a failure.
 */
class AuthRepository(
    private val dispatcherProvider: DispatcherProvider,
    private val client: HttpClient,
    private val nameProvider: ScopedNameProvider
) {
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun startDeviceAuth(clientId: String, role: String): Result<InitAuthResponseDTO> =
        post("device/authorize", "client_id" to clientId, "role" to role)

    suspend fun pollToken(clientId: String, deviceCode: String): Result<GetTokenResponse> =
        post("token", "client_id" to clientId, "device_code" to deviceCode,
            "grant_type" to "urn:ietf:params:oauth:grant-type:device_code")

    suspend fun refresh(clientId: String, refreshToken: String): Result<RefreshTokenDTO> =
        post("token", "client_id" to clientId, "refresh_token" to refreshToken, "grant_type" to "refresh_token")

    private suspend inline fun <reified T> post(path: String, vararg fields: Pair<String, String>): Result<T> =
        withContext(dispatcherProvider.IO) {
            runCatching {
                val body = client.submitForm(
                    nameProvider.resolveName().trimEnd('/') + "/oauth2/" + path,
                    parameters { fields.forEach { append(it.first, it.second) } }
                ).bodyAsText()
                json.decodeFromString<T>(body)
            }
        }
}
