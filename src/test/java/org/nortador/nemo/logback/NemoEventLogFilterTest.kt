package org.nortador.nemo.logback

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.spi.LoggingEvent
import ch.qos.logback.core.spi.FilterReply
import org.junit.Assert.assertEquals
import org.junit.Test
import org.nortador.nemo.logback.filters.NemoEventLogFilter

class NemoEventLogFilterTest {
    private val logger = LoggerContext().getLogger("t")
    private fun event(level: Level, msg: String) = LoggingEvent("t", logger, level, msg, null, null)

    @Test
    fun deniesBelowLevelAndIgnoredPatternsOnceStarted() {
        val filter = NemoEventLogFilter()
        filter.setIgnoredPatterns("heartbeat, Ping")
        filter.start()
        // Without a level it never starts, so everything passes.
        assertEquals(FilterReply.NEUTRAL, filter.decide(event(Level.DEBUG, "x")))
        filter.setLevel("INFO")
        filter.start()
        assertEquals(FilterReply.DENY, filter.decide(event(Level.DEBUG, "x")))
        assertEquals(FilterReply.DENY, filter.decide(event(Level.WARN, "got PING reply")))
        assertEquals(FilterReply.NEUTRAL, filter.decide(event(Level.WARN, "connected")))
    }
}
