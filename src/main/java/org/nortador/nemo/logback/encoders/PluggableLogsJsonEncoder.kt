/*
 * Logback encoder that delegates to a LogsJsonEncoder resolved from Koin on first use, so Koin
 * must be running before the first event is encoded.
 */
package org.nortador.nemo.logback.encoders

import data.fetch.getKoinApplication
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class PluggableLogsJsonEncoder : PluggableJsonEncoder(), KoinComponent {
    /**
     * Points Koin lookups at the application from getKoinApplication instead of the default global
     * context.
     */
    override fun getKoin(): Koin = getKoinApplication()

    override fun getJsonEncoder(): LogsJsonEncoder {
        return logsJsonEncoder
    }

    /**
     * The synchronized lazy initializer resolves the encoder only once, even when several threads
     * log at the same time.
     */
    private val logsJsonEncoder: LogsJsonEncoder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }
}
