/*
 * Turns Micrometer meters into CloudWatch metric data once per step and sends it with
 * PutMetricData. The step base class calls publish on its own thread. toDatum filters and names
 * each measurement, and the data then goes out in chunks through a client that is opened and
 * closed once per publish.
 */
package org.nortador.nemo.metrics

import app.environment.EnvironmentProvider
import app.stub.DispatcherProvider
import aws.sdk.kotlin.services.cloudwatch.model.Dimension
import aws.sdk.kotlin.services.cloudwatch.model.MetricDatum
import aws.sdk.kotlin.services.cloudwatch.model.PutMetricDataRequest
import aws.sdk.kotlin.services.cloudwatch.model.StandardUnit
import aws.smithy.kotlin.runtime.time.Instant
import io.micrometer.core.instrument.Clock
import io.micrometer.core.instrument.Meter
import io.micrometer.core.instrument.Measurement
import io.micrometer.core.instrument.Statistic
import io.micrometer.core.instrument.step.StepMeterRegistry
import io.micrometer.core.instrument.util.NamedThreadFactory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.nortador.nemo.logback.publishers.aws.CloudWatchClientProvider
import org.slf4j.LoggerFactory

private const val MAXIMUM_ALLOWED_VALUE = 1.174271E108
private const val MINIMUM_ALLOWED_VALUE = 8.51592e-109

/** Each step (one minute) sends every meter's values to CloudWatch metrics in the [NAMESPACE] namespace. */
class EMFMetricsRegistry(
    private val clientProvider: CloudWatchClientProvider,
    private val config: EMFLoggingRegistryConfig,
    private val environmentProvider: EnvironmentProvider,
    clock: Clock,
    private val dispatcherProvider: DispatcherProvider,
) : StepMeterRegistry(config, clock) {
    private val logger = LoggerFactory.getLogger(EMFMetricsRegistry::class.java)

    /**
     * Publishing starts as soon as the registry is built. logger is declared above this block, so
     * it is already set when publishing begins.
     */
    init {
        start(NamedThreadFactory("emf-metrics-publisher"))
    }

    override fun getBaseTimeUnit(): TimeUnit = TimeUnit.MILLISECONDS

    override fun publish() {
        // One meter can give several data; a timer, for example, gives count, total and max.
        val data = meters.flatMap { meter -> meter.measure().mapNotNull { toDatum(meter.id, it) } }
        if (data.isEmpty()) return
        // Blocks the publisher thread on the IO dispatcher until every chunk has been tried.
        runBlocking(dispatcherProvider.IO) {
            clientProvider.getMetricsClient().use { client ->
                // PutMetricData takes at most 1000 values a call.
                data.chunked(1000).forEach { chunk ->
                    runCatching {
                        // A failed chunk is logged and dropped, so later chunks still go. For
                        // example, 2500 data make chunks of 1000, 1000 and 500.
                        client.putMetricData(PutMetricDataRequest {
                            namespace = config.get("namespace") ?: NAMESPACE
                            metricData = chunk
                        })
                    }.onFailure { logger.warn("Failed to publish ${chunk.size} metrics", it) }
                }
            }
        }
    }

    private fun toDatum(id: Meter.Id, measurement: Measurement): MetricDatum? {
        val value = measurement.value
        // CloudWatch rejects NaN, infinities and magnitudes outside these bounds; zero is kept.
        if (!value.isFinite() || Math.abs(value) > MAXIMUM_ALLOWED_VALUE ||
            (value != 0.0 && Math.abs(value) < MINIMUM_ALLOWED_VALUE)) return null
        val statistic = measurement.statistic.tagValueRepresentation
        return MetricDatum {
            // && binds before ||, so a counter's count and any plain value keep the bare name, and
            // other statistics get a suffix. For example, a timer "load" gives "load.count",
            // "load.total" and "load.max".
            metricName = if (statistic == "value" || statistic == "count" && id.type == Meter.Type.COUNTER) id.name else "${id.name}.$statistic"
            dimensions = id.tags.map { Dimension { name = it.key; this.value = it.value } }
            this.value = value
            // Counts get the Count unit. Otherwise a base unit such as "milliseconds" becomes
            // "Milliseconds", and a unit CloudWatch does not know leaves the datum without one.
            unit = if (measurement.statistic == Statistic.COUNT) StandardUnit.Count
                else id.baseUnit?.let { StandardUnit.fromValue(it.replaceFirstChar(Char::uppercaseChar)) }?.takeIf { it !is StandardUnit.SdkUnknown }
            // Splits wall-clock milliseconds into seconds and nanoseconds: 1234567 ms gives 1234 s
            // and 567000000 ns.
            timestamp = clock.wallTime().let { Instant.fromEpochSeconds(it / 1000, (it % 1000).toInt() * 1_000_000) }
        }
    }
}
