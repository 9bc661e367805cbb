/*
 * Logback filter that returns DENY for events below the configured level or whose message contains
 * any configured pattern, ignoring case, and NEUTRAL otherwise. It reports NEUTRAL for everything
 * until start() succeeds, which requires setLevel to have been called first.
 */
package org.nortador.nemo.logback.filters

import androidx.compose.runtime.internal.StabilityInferred
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.filter.Filter
import ch.qos.logback.core.spi.FilterReply

@StabilityInferred(parameters = 0)
class NemoEventLogFilter: Filter<ILoggingEvent>() {

    private var level: Level? = null
    private val ignoredMessagePatterns = mutableListOf<String>()

    override fun decide(event: ILoggingEvent): FilterReply {
        if (!isStarted) {
            return FilterReply.NEUTRAL
        }
        if (!event.level.isGreaterOrEqual(level)) return FilterReply.DENY
        ignoredMessagePatterns.forEach { pattern ->
            if (event.message.contains(pattern, ignoreCase = true)) {
                return FilterReply.DENY
            }
        }
        return FilterReply.NEUTRAL
    }

    fun setLevel(level: String?) {
        // Logback's toLevel falls back to DEBUG for null or unrecognized names, so after any call
        // here level is non-null.
        this.level = Level.toLevel(level)
    }

    fun setIgnoredPatterns(patterns: String?) {
        if(patterns != null) {
            ignoredMessagePatterns.clear()
            // For example, " foo, ,Bar " becomes ["foo", "Bar"]; a null argument keeps the
            // previous patterns.
            ignoredMessagePatterns.addAll(patterns.split(",").map { it.trim() }.filter { it.isNotEmpty() })
        }
    }

    override fun start() {
        if (level != null) {
            super.start()
        }
    }
}
