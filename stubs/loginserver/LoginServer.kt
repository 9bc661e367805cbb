// Stand-in for the login server (an environment's login URL), which can't be reached here: a plain
// OAuth device-code service on 127.0.0.1 answering as app.auth3.AuthRepository asks. Each sign-in it
// starts gets its own device code and user code; polls stay pending until a person approves or
// refuses the user code (approve/refuse, the sign-in page's call) or the code expires, and a grant
// carries tokens for the approving user, whose id tokens name a picture it serves (a small plain PNG).
// Refreshes take only refresh tokens it issued.
package loginserver

import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

class LoginServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    val requests = java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()
    private var issued = 0

    /** A started sign-in: approved when [user] is set, refused when [refused]. */
    private class SignIn(val userCode: String, val expiresAt: Long) {
        @Volatile var user: String? = null
        @Volatile var refused = false
    }
    private val signIns = ConcurrentHashMap<String, SignIn>()
    private val refreshTokens = ConcurrentHashMap<String, String>()

    /** The person at the sign-in page approves [userCode] as [user]. */
    fun approve(userCode: String, user: String) { signIn(userCode).user = user }

    /** The person at the sign-in page refuses [userCode]. */
    fun refuse(userCode: String) { signIn(userCode).refused = true }

    private fun signIn(userCode: String) = signIns.values.single { it.userCode == userCode }

    init {
        server.createContext("/oauth2/") { ex ->
            val form = ex.requestBody.readBytes().decodeToString().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            requests += form + ("path" to ex.requestURI.path)
            val signIn = form["device_code"]?.let { signIns[it] }
            val user = signIn?.user
            val (status, body) = when {
                ex.requestURI.path.endsWith("/device/authorize") -> {
                    val deviceCode = UUID.randomUUID().toString()
                    val userCode = (1..8).map { LETTERS.random() }.joinToString("").chunked(4).joinToString("-")
                    signIns[deviceCode] = SignIn(userCode, System.currentTimeMillis() + CODE_LIFETIME * 1000)
                    200 to """{"device_code":"$deviceCode","user_code":"$userCode","verification_uri":"$url/activate",""" +
                        """"verification_uri_complete":"$url/activate?code=$userCode","expires_in":$CODE_LIFETIME,"interval":0}"""
                }
                form["grant_type"] == "refresh_token" -> refreshTokens[form["refresh_token"]]
                    ?.let { 200 to """{"accessToken":"${token(it)}","idToken":"${token(it, id = true)}","expiresIn":$TOKEN_LIFETIME}""" }
                    ?: (400 to """{"error":"invalid_grant"}""")
                signIn == null -> 200 to refusal("invalid_grant")
                signIn.refused -> 200 to refusal("access_denied")
                System.currentTimeMillis() > signIn.expiresAt -> 200 to refusal("expired_token")
                user == null -> 200 to """{"type":"$T.AuthorizationPendingErrorDTO","errorDescription":"authorization_pending"}"""
                else -> {
                    signIns.remove(form["device_code"])
                    val refresh = UUID.randomUUID().toString().also { refreshTokens[it] = user }
                    200 to """{"type":"$T.SuccessDTO","authToken":"${token(user)}","idToken":"${token(user, id = true)}","refreshToken":"$refresh","expiresInSeconds":$TOKEN_LIFETIME}"""
                }
            }
            val bytes = body.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.createContext("/picture/") { ex ->
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, PICTURE.size.toLong())
            ex.responseBody.use { it.write(PICTURE) }
        }
        server.start()
    }

    private fun refusal(code: String) = """{"type":"$T.AuthErrorDTO","error":"$code","errorDescription":"$code"}"""

    /** An unsigned JWT for [sub]; each one differs. An [id] token also names the user's picture, served here. */
    @Synchronized private fun token(sub: String, id: Boolean = false): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val picture = if (id) ""","picture":"$url/picture/$sub.png"""" else ""
        val payload = """{"sub":"$sub","n":${++issued}$picture}"""
        return enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + enc.encodeToString(payload.toByteArray()) + ".sig"
    }

    override fun close() = server.stop(0)

    private companion object {
        const val T = "org.nortador.nemo.auth.data.GetTokenResponse"
        const val LETTERS = "BCDFGHJKLMNPQRSTVWXZ"
        /** Lifetimes in seconds of a device code and of the access tokens handed out. */
        const val CODE_LIFETIME = 60
        const val TOKEN_LIFETIME = 3600L
        /** The users' picture: a 64x64 PNG of one colour. */
        val PICTURE: ByteArray = ByteArrayOutputStream().also { out ->
            val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
            image.setRGB(0, 0, 64, 64, IntArray(64 * 64) { 0x3F7FBF }, 0, 64)
            ImageIO.write(image, "png", out)
        }.toByteArray()
    }
}
