/*
 * Provides a shared logger, created with CoreUtils.createLogger under the client
 * content-negotiation plugin's class name, and a fixed set of five classes: ByteArray, String,
 * StatusCode, j0_2 and Payload.
 */
package app.contentnegotiation

import app.url2.CoreUtils
import io.ktor.utils.io.j0_2
import logging.Logger2
import net.jalvovia.content.StatusCode
import payload.Payload
import kotlin.reflect.KClass

object ContentNegotiationDefaults {
    val pluginKey: Logger2 = CoreUtils.createLogger("io.ktor.client.plugins.contentnegotiation.ContentNegotiation")

    val rawTypes: Set<KClass<*>> = CoreUtils.setOf(
        ByteArray::class,
        String::class,
        StatusCode::class,
        j0_2::class,
        Payload::class,
    )
}
