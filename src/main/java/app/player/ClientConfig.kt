package app.player

import java.util.concurrent.TimeUnit
import xo.Logger

/**
 * Configuration for WebSocket client.
 */
class ClientConfig(val log: Logger) {
    // HTTP client with body logging and a 10 second ping interval
    val httpClient: pd.e0_2 =
        pd.e0_2(
            pd.d0_2()
                .apply {
                    c.add(de.c_2().apply { b = de.a.BODY })

                    B = qd.h_2.b("interval", 10L, TimeUnit.SECONDS)
                },
        )
}
