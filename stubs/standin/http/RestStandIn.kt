// Stand-in for the app's REST service and the TTS service (outside hosts never called here): local HTTP servers on
// 127.0.0.1 that keep every request and answer from it. The REST one answers a place's time zone from the JDK's zone
// ids (their last part names the city) and keeps the feedback posted to it. The TTS one answers the REST paths too,
// and sends, as Base64 LINEAR16 audio, one silent sample per character of the text it is asked to speak.
package standin.http

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.ZoneId
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

open class RestStandIn : AutoCloseable {
    /** Method, path with query, and body of every request. */
    val requests = CopyOnWriteArrayList<Triple<String, String, String>>()
    /** The Authorization header of every request (null when absent). */
    val authorizations = CopyOnWriteArrayList<String?>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            requests += Triple(ex.requestMethod, ex.requestURI.toString(), body)
            authorizations += ex.requestHeaders.getFirst("Authorization")
            val json = answer(ex, query(ex), body)
            val bytes = json?.toByteArray() ?: ByteArray(0)
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(if (json == null) 404 else 200, if (json == null) -1 else bytes.size.toLong())
            ex.responseBody.write(bytes)
            ex.close()
        }
        start()
    }
    val baseUrl = "http://127.0.0.1:${server.address.port}"

    private fun query(ex: HttpExchange) = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** The bodies posted to /feedback, in order. */
    val feedback = CopyOnWriteArrayList<String>()

    protected open fun answer(ex: HttpExchange, query: Map<String, String>, body: String): String? = when (ex.requestURI.path) {
        "/feedback" -> """{"sessionId":"feedback-${feedback.apply { add(body) }.size}"}"""
        "/location/timezone" -> ZoneId.getAvailableZoneIds().sorted().find { it.substringAfterLast('/').replace('_', ' ').equals(query["text"], true) }
            .let { """{"timezone":${it?.let { "\"$it\"" }}}""" }
        "/browser/search-url" -> """{"value":"https://search.example/?q=${query["text"]}${query["site"]?.let { "&site=$it" } ?: ""}"}"""
        else -> null
    }

    override fun close() = server.stop(0)
}

class TtsStandIn : RestStandIn() {
    override fun answer(ex: HttpExchange, query: Map<String, String>, body: String): String? {
        if (ex.requestURI.path != "/synthesize") return super.answer(ex, query, body)
        if (ex.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true) return null
        val audio = ByteArray(2 * (ex.requestHeaders.getFirst("text")?.length ?: 0))
        return """{"success":true,"audioContent":"${Base64.getEncoder().encodeToString(audio)}"}"""
    }
}
