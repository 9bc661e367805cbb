// Stand-in for the firmware CDN and the APK server (outside hosts never called here): a local HTTP server on
// 127.0.0.1 serving the files a test puts in it, 404 for anything else.
package standin.http

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class FirmwareCdnStandIn : AutoCloseable {
    val files = mutableMapOf<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = files[ex.requestURI.path]
            if (ex.requestURI.path.endsWith(".json")) ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(if (body == null) 404 else 200, if (body == null) -1 else body.size.toLong())
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        start()
    }

    val baseUrl = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)
}
