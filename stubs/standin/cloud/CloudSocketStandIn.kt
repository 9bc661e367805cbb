// Stand-in for the cloud WebSocket service (an outside host never called here): a small WebSocket server on
// 127.0.0.1 that keeps every text it receives and answers the space, agents, key and audio-stream commands of
// app.messages from the request itself. The speech recogniser behind it can't be had: an ended audio stream
// gets a fixed transcript, half a second after its end as a recogniser takes its time. Like a cloud, it makes its own audio key pair and serves its public key.
package standin.cloud

import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class CloudSocketStandIn(val transcript: String = "hello") : AutoCloseable {
    /** The key pair the audio's key is wrapped with; its public key goes out as the PEM [pem], in Base64. */
    val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    val pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(keys.public.encoded) + "\n-----END PUBLIC KEY-----\n"
    private val publicKey = Base64.getEncoder().encodeToString(pem.toByteArray())
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val outputs = CopyOnWriteArrayList<OutputStream>()
    val received = CopyOnWriteArrayList<String>()
    val url = "ws://127.0.0.1:${server.localPort}"
    var connections = 0
        private set
    /** How many clients are connected now. */
    val openConnections get() = outputs.size

    init {
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                connections++
                thread(isDaemon = true) { runCatching { serve(socket) } }
            }
        }
    }

    /** Sends [text] to every connected client. */
    fun push(text: String) = outputs.forEach { send(it, 1, text.toByteArray()) }

    private fun answer(text: String): String? {
        val msg = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return null
        return when (msg["action"]?.jsonPrimitive?.content) {
            "SPACE_CREATE" -> """{"tenant":{"spaceId":"space:${(msg["tenant"] as JsonObject)["name"]!!.jsonPrimitive.content}-1"}}"""
            "GET_TENANTS_AGENTS_SPI" -> """{"agents":{"standin":{"name":"standin","version":"1","locations":["mar1:cloud:standin:1"]}}}"""
            "GET_AUDIO_PUBLIC_KEY" -> """{"data":{"public_key_payload":"$publicKey","current_server_time_sent":0,"valid_until":3600}}"""
            "UTT_AUDIO_STREAM" -> {
                val data = msg["data"]!!.jsonObject
                if (data["content"]!!.jsonObject["type"]?.jsonPrimitive?.content != "END_AUDIO_STREAM") return null
                Thread.sleep(500)
                """{"data":{"type":"POST_PROCESSED","requestId":"${data["streamId"]!!.jsonPrimitive.content}","text":"$transcript"}}"""
            }
            else -> null
        }
    }

    private fun serve(socket: Socket) = socket.use {
        val input = DataInputStream(socket.getInputStream().buffered())
        val out = socket.getOutputStream()
        var key = ""
        while (true) {
            val line = readLine(input)
            if (line.isEmpty()) break
            if (line.startsWith("Sec-WebSocket-Key:", true)) key = line.substringAfter(':').trim()
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        out.flush()
        outputs += out
        try {
            while (true) {
                val b0 = input.read()
                if (b0 < 0) return
                val b1 = input.read()
                var len = (b1 and 0x7f).toLong()
                if (len == 126L) len = input.readUnsignedShort().toLong() else if (len == 127L) len = input.readLong()
                val mask = ByteArray(4).also { if (b1 and 0x80 != 0) input.readFully(it) }
                val data = ByteArray(len.toInt()).also { input.readFully(it) }
                if (b1 and 0x80 != 0) for (i in data.indices) data[i] = (data[i].toInt() xor mask[i % 4].toInt()).toByte()
                when (b0 and 0x0f) {
                    1 -> String(data).let { text -> received += text; answer(text)?.let { send(out, 1, it.toByteArray()) } }
                    8 -> { send(out, 8, data); return }
                    9 -> send(out, 10, data)
                }
            }
        } finally {
            outputs -= out
        }
    }

    private fun readLine(input: DataInputStream): String {
        val sb = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0 || c == '\n'.code) return sb.toString().trimEnd('\r')
            sb.append(c.toChar())
        }
    }

    private fun send(out: OutputStream, opcode: Int, data: ByteArray) = synchronized(out) {
        out.write(0x80 or opcode)
        when {
            data.size < 126 -> out.write(data.size)
            data.size < 65536 -> { out.write(126); out.write(data.size shr 8); out.write(data.size and 0xff) }
            else -> { out.write(127); for (i in 7 downTo 0) out.write(((data.size.toLong() shr (8 * i)) and 0xff).toInt()) }
        }
        out.write(data)
        out.flush()
    }

    /** Drops every open connection, as a lost network would. */
    fun dropConnections() = outputs.forEach { runCatching { it.close() } }

    override fun close() {
        server.close()
        dropConnections()
    }
}
