/*
 * Requests a search URL from the REST endpoint. The query, plus any non-blank site and type, is
 * URL-encoded into the query string, and the response's value field is returned, possibly null.
 */
package search

import app.environment.Environment2
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import search.StringSearchResult

class StringSearchService(private val httpClient: HttpClient, private val tokenProvider: Environment2) {

  suspend fun search(query: String, site: String?, type: String?): String? {
    val baseUrl = tokenProvider.getRestUrl()
    // Form encoding is used, so a space becomes a plus sign: 'a b' becomes 'a+b'.
    val encodedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8.toString())
    var url = "${baseUrl}/browser/search-url?text=$encodedQuery&locale=default"
    site?.let {
      if (!it.isNullOrBlank()) {
        val encodedSite = URLEncoder.encode(it, StandardCharsets.UTF_8.toString())
        url += "&site=$encodedSite"
      }
    }
    type?.let {
      if (!it.isNullOrBlank()) {
        val encodedType = URLEncoder.encode(it, StandardCharsets.UTF_8.toString())
        url += "&type=$encodedType"
      }
    }

    val authServiceResponse: StringSearchResult = httpClient.get(url).body()
    return authServiceResponse.value
  }
}
