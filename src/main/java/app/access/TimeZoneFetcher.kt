package app.access

import app.environment.Environment2
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import java.nio.charset.Charset
import java.time.ZoneId
import java.util.TimeZone

class TimeZoneFetcher(
    private val apiClient: HttpClient,
    private val timeZoneProvider: Environment2
) {
    /**
     * Fetches the time zone for the given query.
     *
     * @param query The text to look up the time zone for.
     * @return A [TimeZone] instance if the time zone was found, otherwise null.
     */
    suspend fun fetchTimeZone(query: String): TimeZone? {
        val response = withContext(Dispatchers.IO) {
            // Encoding keeps spaces and '&' in the query from breaking the parameter: "New York"
            // is sent as "New+York".
            val url = timeZoneProvider.restUrl + "/location/timezone?text=" + URLEncoder.encode(
                query, Charset.defaultCharset().name()
            )
            apiClient.get(url).body<TimeZoneApiResponse>()
        }

        // ZoneId.of is checked first because TimeZone.getTimeZone silently returns GMT for unknown
        // IDs.
        return response.timeZone?.let { tz -> runCatching { ZoneId.of(tz) }.getOrNull()?.let { TimeZone.getTimeZone(it) } }
    }
}
