package io.digest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import pipe.PipeSink

/**
 * Pumps [source] into [sink] in reads of up to 16384 bytes, checking for
 * cancellation before each read. [source] is closed afterwards and [sink] is
 * closed with the outcome of the copy.
 */
internal suspend fun copyToSinkJob(scope: CoroutineScope, sink: PipeSink, source: ChatController) {
    val buf = PrefixWriter()
    // Failures, including cancellation, are caught so the sink is always closed with the outcome.
    runCatching {
        source.use {
            while (true) {
                // Checked before each read, so cancellation stops the copy between chunks.
                scope.ensureActive()
                // -1 means the source is exhausted, which ends the copy normally.
                if (source.readInto(buf, 16384L) == -1L) break
                sink.channel.sendFrom(buf, buf.buffer.s)
            }
        }
    }.let { r -> sink.close(r.fold({ Result.success(Unit) }, { Result.failure(it) })) }
}
