package auth

import okhttp3.Interceptor.Chain
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Response interceptor to handle 401/403 responses by refreshing the token.
 * 
 * This interceptor:
 * - Detects 401 (Unauthorized) or 403 (Forbidden) responses
 * - Calls authenticate() on the [TokenHolder] to refresh the token
 * - Retries the request with the new token when the refresh succeeded
 */
class UnauthorizedRetryInterceptor(
    private val tokenHolder: TokenHolder
) : Interceptor {

    override fun intercept(chain: Chain): Response {
        val sourceRequest = chain.request()
        val response = chain.proceed(sourceRequest)

        // The token is the one the refused request sent; it is empty when that header is absent.
        var token = sourceRequest.header("Authorization") ?: ""
        if (response.code == 401 || response.code == 403) {
            // Hand over the bare token without its "Bearer " prefix
            if (token.startsWith("Bearer ")) {
                // 7 is the length of "Bearer ".
                token = token.removeRange(0, 7)
            }

            // Trigger token refresh
            val shouldRetry = tokenHolder.authenticate(token)

            // If a new token was obtained, retry the request
            if (shouldRetry) {
                // The new token is read only after authenticate reported success.
                val newToken = tokenHolder.moveToken()

                // Build new request with updated token
                val newRequest = response.request.newBuilder()
                val newToken2 = newToken.startsWith("Bearer ")
                // As with the first request, the prefix is added only when missing.
                val newAuth = if (newToken2) newToken
                    else "Bearer $newToken"
                newRequest.header("Authorization", newAuth)

                // Retry with new token
                response.close()
                return chain.proceed(newRequest.build())
            }
        }

        // Retries at most once. Other codes, failed refreshes and the retried response all pass
        // through unchanged.
        return response
    }
}
