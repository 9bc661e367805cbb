package app.flow5

import java.time.Instant

/**
 * Each invocation reads the system clock, so no value is cached between calls.
 */
object InstantClock: () -> Instant {

    override fun invoke(): Instant = Instant.now()
}
