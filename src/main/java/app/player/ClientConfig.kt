package app.player

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.slf4j.Logger

/**
 * Configuration for WebSocket client.
 */
class ClientConfig(val log: Logger) {
    // HTTP client with body logging and a 10 second ping interval
    val httpClient: OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
            .pingInterval(10L, TimeUnit.SECONDS)
            .build()
}
