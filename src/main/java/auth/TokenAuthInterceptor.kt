package auth

import okhttp3.Interceptor.Chain
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Request interceptor to add authorization header to outgoing requests.
 * 
 * This interceptor:
 * - Adds the current access token to the Authorization header
 * - Does not modify responses
 */
class TokenAuthInterceptor(
    private val tokenHolder: TokenHolder
) : Interceptor {

    override fun intercept(chain: Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        // The token is read on every request rather than cached here.
        val token = tokenHolder.moveToken()
        val tst = token.startsWith("Bearer ")
        // Adds the "Bearer " prefix only when missing, so a prefixed token is never doubled.
        val auth = if (tst) token
                else "Bearer $token"
        builder.header("Authorization", auth)
        return chain.proceed(builder.build())
    }
}
