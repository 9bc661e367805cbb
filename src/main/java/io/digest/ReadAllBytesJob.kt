package io.digest

import app.util2.buffered

/**
 * Reads [source] fully and closes it.
 *
 * @return this source's content as a byte array.
 */
suspend fun readAllBytesJob(source: ChatController) = source.use { x ->
    buffered(x).readByteArray()
}
