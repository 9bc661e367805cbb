package org.nortador.nemo.metrics

/**
 * Sealed class representing different types of metrics.
 */
sealed class Metric() {
    /**
     * The value is a Double, so counts may be fractional.
     */
    class Counter(val name: MetricName, val value: Double): Metric()
}
