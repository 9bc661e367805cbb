// Stand-in for the CloudWatch Logs and CloudWatch metrics services, which are not called from here:
// a small HTTP server on 127.0.0.1 that answers the calls the app makes (log groups and streams,
// PutLogEvents, PutMetricData) and keeps what it receives for a test to read back.
package standin.cloudwatch

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.addJsonObject

class CloudWatchStandIn : AutoCloseable {
    data class LogEvent(val group: String, val stream: String, val timestamp: Long, val message: String)

    val groups: MutableSet<String> = linkedSetOf()
    val streams: MutableMap<String, MutableSet<String>> = linkedMapOf()
    // Lists a test reads while the server's thread adds to them.
    val operations: MutableList<String> = CopyOnWriteArrayList()
    val logEvents: MutableList<LogEvent> = CopyOnWriteArrayList()
    /** Each PutMetricData call as its form fields (Namespace, MetricData.member.N.MetricName, ...). */
    val metricCalls: MutableList<Map<String, String>> = CopyOnWriteArrayList()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> synchronized(this@CloudWatchStandIn) { handle(exchange) } }
        start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    private fun handle(exchange: HttpExchange) {
        // PutMetricData bodies past 10 KiB come gzip-compressed.
        val gzip = exchange.requestHeaders.getFirst("Content-Encoding") == "gzip"
        val body = (if (gzip) GZIPInputStream(exchange.requestBody) else exchange.requestBody).readBytes().decodeToString()
        val target = exchange.requestHeaders.getFirst("X-Amz-Target")
        if (target == null) {
            val form = body.split("&").filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            }
            operations += form["Action"].orEmpty()
            metricCalls += form
            reply(exchange, 200, "text/xml", "<${form["Action"]}Response><ResponseMetadata><RequestId>1</RequestId></ResponseMetadata></${form["Action"]}Response>")
            return
        }
        val op = target.substringAfter('.')
        operations += op
        val input = Json.parseToJsonElement(body.ifEmpty { "{}" }).jsonObject
        val group = input["logGroupName"]?.jsonPrimitive?.content
        val stream = input["logStreamName"]?.jsonPrimitive?.content
        val prefix = (input["logGroupNamePrefix"] ?: input["logStreamNamePrefix"])?.jsonPrimitive?.content.orEmpty()
        val output: JsonObject = when (op) {
            "CreateLogGroup" -> {
                if (!groups.add(group!!)) return error(exchange, "ResourceAlreadyExistsException")
                streams[group] = linkedSetOf()
                JsonObject(emptyMap())
            }
            "DescribeLogGroups" -> buildJsonObject {
                putJsonArray("logGroups") { groups.filter { it.startsWith(prefix) }.forEach { addJsonObject { put("logGroupName", it) } } }
            }
            "CreateLogStream" -> {
                val groupStreams = streams[group] ?: return error(exchange, "ResourceNotFoundException")
                if (!groupStreams.add(stream!!)) return error(exchange, "ResourceAlreadyExistsException")
                JsonObject(emptyMap())
            }
            "DescribeLogStreams" -> buildJsonObject {
                val groupStreams = streams[group] ?: return error(exchange, "ResourceNotFoundException")
                putJsonArray("logStreams") { groupStreams.filter { it.startsWith(prefix) }.forEach { addJsonObject { put("logStreamName", it) } } }
            }
            "PutLogEvents" -> {
                if (streams[group]?.contains(stream) != true) return error(exchange, "ResourceNotFoundException")
                input["logEvents"]!!.jsonArray.forEach {
                    val event = it.jsonObject
                    logEvents += LogEvent(group!!, stream!!, event["timestamp"]!!.jsonPrimitive.long, event["message"]!!.jsonPrimitive.content)
                }
                buildJsonObject { put("nextSequenceToken", logEvents.size.toString()) }
            }
            else -> return error(exchange, "InvalidOperationException")
        }
        reply(exchange, 200, "application/x-amz-json-1.1", output.toString())
    }

    private fun error(exchange: HttpExchange, type: String) =
        reply(exchange, 400, "application/x-amz-json-1.1", buildJsonObject { put("__type", type); put("message", type) }.toString())

    private fun reply(exchange: HttpExchange, status: Int, contentType: String, text: String) {
        val bytes = text.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.responseHeaders.add("x-amzn-RequestId", "1")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
