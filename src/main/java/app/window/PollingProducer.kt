/*
 * Calls producer repeatedly, sends each result into the ProducerScope's channel and waits
 * periodMillis after each attempt, stopping once the channel is closed for send. Failures are
 * logged only on the first one following a success.
 */
package app.window

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import org.slf4j.Logger

class PollingProducer(private val producer: () -> Any?, private val logger: Logger, private val periodMillis: Long) {

    suspend fun ProducerScope<Any?>.poll() {
        // Starts false, so a failure on the very first attempt is not logged, and a run of
        // failures logs once.
        var lastSent = false
        do {
            // This is the loop's only exit, checked before each attempt.
            if (isClosedForSend) break

            try {
                val downloaded = producer()
                send(downloaded)
                lastSent = true
            } catch (e: Throwable) {
                // 直前に成功していた場合のみエラーをログ出力
                if (lastSent) {
                    logger.error("polling failed", e)
                }
                lastSent = false
            }

            // Runs after failures too, so retries keep the same period.
            delay(periodMillis)
        } while (true)
    }
}
