package auth

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class InterceptorsTest {
    private val seen = CopyOnWriteArrayList<String>()
    private var codes = listOf(401, 200)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            seen += ex.requestHeaders.getFirst("Authorization")
            // A refusal carries a body, as the services' do.
            val code = codes.getOrElse(seen.size - 1) { codes.last() }
            ex.sendResponseHeaders(code, if (code == 200) -1 else 0)
            ex.responseBody.use { if (code != 200) it.write("""{"error":"unauthorized"}""".toByteArray()) }
        }
        start()
    }
    private var token = "t1"
    private val renewed = CopyOnWriteArrayList<String>()
    private val holder = object : TokenHolder {
        override fun moveToken() = token
        override fun authenticate(token: String): Boolean {
            renewed += token
            this@InterceptorsTest.token = "Bearer t2"
            return true
        }
    }
    private val client = OkHttpClient.Builder()
        .addInterceptor(TokenAuthInterceptor(holder))
        .addInterceptor(UnauthorizedRetryInterceptor(holder))
        .build()

    @After
    fun stop() = server.stop(0)

    private fun call() = client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/x").build()).execute().use { it.code }

    @Test
    fun bearerIsAddedAndARefusedRequestIsSentAgainWithTheNewToken() {
        assertEquals(200, call())
        assertEquals(listOf("Bearer t1", "Bearer t2"), seen)
        // The renewal is given the token the refused request sent.
        assertEquals(listOf("t1"), renewed)
    }

    @Test
    fun aRequestRefusedTwiceIsNotRetriedAgain() {
        codes = listOf(403)
        assertEquals(403, call())
        assertEquals(2, seen.size)
        assertEquals(1, renewed.size)
    }
}
