/*
 * Coroutine body that requests a channel for endpoint key x from app.ui.B, wrapping y in a
 * LongValueWriter built with 1.
 */
package io.ktor.client.engine.cio

import kotlinx.coroutines.CoroutineScope
import formurl.LongValueWriter
import app.dispatch.CombinedChannel
import app.dispatch.EndpointKey

class j_2(
    val s: o_2,
    val x: EndpointKey,
    val y: Long
) : suspend (CoroutineScope) -> CombinedChannel {
    override suspend fun invoke(scope: CoroutineScope): CombinedChannel {
        val requestSender = app.ui.B
        return requestSender.a(x, LongValueWriter(y, 1))
    }
}
