/*
 * Opens a connection to an endpoint while holding two semaphore permits: a global one from b,
 * which caps open connections at limit, and a per-endpoint one kept in the registry c. Permits are
 * always taken global first, then per endpoint. If any step fails, the permits already taken are
 * released before the error is rethrown. On success both permits stay held, and whoever later ends
 * the returned channel must release them.
 */
package io.ktor.client.engine.cio

import kotlinx.coroutines.sync.Semaphore
import formurl.LongValueWriter
import app.dispatch.EndpointKey
import app.dispatch.ClientOptions
import app.dispatch.PeerOptions
import app.dispatch.CombinedChannel
import app.dispatch.CopyableMap
import app.lambda.CapturedLambda
import app.net.support.DefaultEngineSelector
import app.net.support.EngineSelector
import app.network.EndpointRegistry
import app.network.FunctionAdapter
import app.socket.connect

class h_2(selector: DefaultEngineSelector, limit: Int) {
    val a_2: EngineSelector = selector
    val b = Semaphore(limit)
    val c = EndpointRegistry()

    suspend fun a(endpointKey: EndpointKey, configure: LongValueWriter): CombinedChannel {
        // the global permit is taken before the per-endpoint one
        b.acquire()
        val endpointSemaphore = try {
            val createSemaphore = FunctionAdapter(CapturedLambda(this, 16), 0)
            // computeIfAbsent creates the semaphore only for a key not yet present, so every later
            // call for the same key shares its permits.
            val semaphore = c.endpoints.computeIfAbsent(endpointKey) { createSemaphore.invoke(it) as Semaphore }
            semaphore.acquire()
            semaphore
        } catch (e: Throwable) {
            b.release()
            throw e
        }
        try {
            val selector = a_2
            val options = CopyableMap(HashMap()).build()
            if (options is ClientOptions) {
                options.noDelay = true
            }
            val peerValues = HashMap(options.values)
            val peerOptions = PeerOptions(peerValues)
            options.copyFrom(options)
            val clientValues = HashMap(peerValues)
            val clientBase = PeerOptions(clientValues)
            peerOptions.copyFrom(peerOptions)
            val config = ClientOptions(HashMap(clientValues))
            clientBase.copyFrom(clientBase)
            // The caller's writer edits the final options last, just before connecting.
            configure.invoke(config)
            return selector.connect(endpointKey, config)
        } catch (e: Throwable) {
            endpointSemaphore.release()
            b.release()
            throw e
        }
    }

}
