// Stand-in for the login server (an environment's login URL), which can't be reached here: a plain
// OAuth device-code service on 127.0.0.1 answering as app.auth3.AuthRepository asks.
package loginserver

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64

class LoginServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    /** Polls answered "pending" before the code is granted. */
    @Volatile var pendingPolls = 1
    /** Answer polls with access_denied. */
    @Volatile var refuse = false
    /** Lifetime in seconds of the tokens handed out. */
    @Volatile var expiresIn = 3600L
    val requests = java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()
    private var issued = 0

    init {
        server.createContext("/oauth2/") { ex ->
            val form = ex.requestBody.readBytes().decodeToString().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            requests += form + ("path" to ex.requestURI.path)
            val body = when {
                ex.requestURI.path.endsWith("/device/authorize") ->
                    """{"device_code":"dev-${form["role"]}","user_code":"ABCD-EFGH","verification_uri":"$url/activate",""" +
                        """"verification_uri_complete":"$url/activate?code=ABCD-EFGH","expires_in":60,"interval":0}"""
                form["grant_type"] == "refresh_token" ->
                    """{"accessToken":"${token("user-1")}","idToken":"id-${issued}","expiresIn":$expiresIn}"""
                refuse -> """{"type":"$T.AuthErrorDTO","error":"access_denied","errorDescription":"refused"}"""
                pendingPolls-- > 0 -> """{"type":"$T.AuthorizationPendingErrorDTO","errorDescription":"pending"}"""
                else -> """{"type":"$T.SuccessDTO","authToken":"${token("user-1")}","idToken":"id","refreshToken":"refresh-1","expiresInSeconds":$expiresIn}"""
            }.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
    }

    /** An unsigned JWT for [sub]; each one differs. */
    fun token(sub: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val payload = """{"sub":"$sub","n":${++issued}}"""
        return enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + enc.encodeToString(payload.toByteArray()) + ".sig"
    }

    override fun close() = server.stop(0)

    private companion object {
        const val T = "org.nortador.nemo.auth.data.GetTokenResponse"
    }
}
