/*
 * Throwable that carries a failure cause together with its OkHttp response.
 */
package app.player

data class FailureResponse(
    override val cause: Throwable,
    val response: okhttp3.Response,
) : Throwable()
