package org.nortador.nemo.metrics

/**
 * Enum representing different types of metrics.
 */
enum class MetricType {
    /** Represents a counter metric type */
    COUNTER,
    /** Represents a timer metric type */
    TIMER,
    /** Represents a gauge metric type */
    GAUGE,
}
