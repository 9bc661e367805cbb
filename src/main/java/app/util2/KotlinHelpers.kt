package app.util2

import kotlin.time.DurationUnit
import kotlin.time.toDuration

object KotlinHelpers {
    /** A duration for Java callers, in milliseconds. */
    @JvmStatic
    fun toDuration(value: Long, unit: DurationUnit): Long = value.toDuration(unit).inWholeMilliseconds
}
