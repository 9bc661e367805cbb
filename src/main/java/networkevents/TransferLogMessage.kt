/*
 * Formats a byte-count log line on invocation. Kind 0 is request body sent, 1 is response body
 * consumed, and any other value is the response-headers content length.
 */
package networkevents

import kotlin.jvm.internal.Lambda

class TransferLogMessage(
    private val bytesCount: Long,
    private val kind: Int,
) : Lambda<String>(0), () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "finished sending request body: bytesSent=" + bytesCount

        1 -> "response body finished: bytesConsumed=" + bytesCount

        else -> "response headers end: contentLengthHeader=" + bytesCount
    }
}
