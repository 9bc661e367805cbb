package org.nortador.nemo.metrics

import android.os.Build
import app.environment.EnvironmentProvider
import app.stub.DispatcherProvider
import io.micrometer.core.instrument.Clock
import io.micrometer.core.instrument.Gauge
import io.micrometer.core.instrument.Metrics
import io.micrometer.core.instrument.Tag
import io.micrometer.core.instrument.Tags
import io.micrometer.core.instrument.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import org.nortador.nemo.logback.publishers.aws.CloudWatchClientProvider
import org.slf4j.LoggerFactory

class MetricsClient(
    clientProvider: CloudWatchClientProvider,
    dispatcherProvider: DispatcherProvider,
    getEnvironmentUseCase: EnvironmentProvider
) {
    private val logger = LoggerFactory.getLogger(MetricsClient::class.java)
    private val registry: EMFMetricsRegistry
    private val appVersionDimension = Tag.of("appVersion", "1.19.5")
    private val brandDimension = Tag.of("brand", Build.BRAND)
    private val modelDimension = Tag.of("model", Build.MODEL)
    private val flavorDimension = Tag.of("flavor", "newline")
    private val gaugeValues = ConcurrentHashMap<Pair<String, Tags>, AtomicReference<Double>>()

    init {
        // The registry uses DEFAULT, which sets a one-minute step.
        registry = EMFMetricsRegistry(
            clientProvider,
            EMFLoggingRegistryConfig.DEFAULT,
            getEnvironmentUseCase,
            Clock.SYSTEM,
            dispatcherProvider
        )
        // Adds the registry to the global composite registry
        Metrics.addRegistry(registry)
    }

    object BaseUnits {
        const val MEGABYTES = "Megabytes"
    }

    /**
     * Null or empty labels give no extra tags.
     */
    private fun convertLabelsToTags(labels: List<Pair<String, String>>? = emptyList()) =
        labels?.map { (key, value) -> Tag.of(key, value) } ?: emptyList()

    /**
     * Percentiles 0.5, 0.9 and 0.99 are computed on the client, alongside histogram buckets.
     */
    private fun getTimerBuilder(metric: MetricName): Timer.Builder = Timer.builder(metric.prop)
        .publishPercentiles(0.5, 0.9, 0.99)
        .publishPercentileHistogram()

    /**
     * [metric] The name of the metric
     * [labels] Added as tags to every dimension set
     */
    internal fun counterIncrement(metric: MetricName, labels: List<Pair<String, String>> = emptyList()) {
        val tags = convertLabelsToTags(labels)
        // Records once per dimension set, so each call writes eight series.
        dimensionSets.forEach { defaultTags ->
            registry.counter(metric.prop, defaultTags + tags).increment()
        }
    }

    /**
     * [metric] The name of the metric
     * [value] The value reported by the gauge
     * [unit] Optional base unit, e.g. [BaseUnits.MEGABYTES]
     * [labels] Added as tags to every dimension set
     */
    internal fun gaugeValue(
        metric: MetricName,
        value: Double,
        unit: String? = null,
        labels: List<Pair<String, String>> = emptyList()
    ) {
        val tags = convertLabelsToTags(labels)
        // strongReference keeps the value holder from being garbage collected; otherwise the gauge
        // would report NaN.
        dimensionSets.forEach { defaultTags ->
            val holder = gaugeValues.computeIfAbsent(metric.prop to Tags.of(defaultTags + tags)) { AtomicReference(value) }
            holder.set(value)
            Gauge.builder(metric.prop, holder) { it.get() }
                .strongReference(true)
                .baseUnit(unit)
                .tags(defaultTags + tags)
                .register(registry)
        }
    }

    fun startTimer(): Timer.Sample {
        return Timer.start(registry)
    }

    /**
     * [metric] The name of the metric
     * [timer] The timer started using the startTimer() method
     * [labels] Added as tags to every dimension set
     */
    fun stopTimer(metric: MetricName, timer: Timer.Sample, labels: List<Pair<String, String>>? = emptyList()) {
        val tags = convertLabelsToTags(labels)
        // The same sample is stopped against each timer, so all eight record one duration.
        dimensionSets.forEach { defaultTags ->
            timer.stop(
                getTimerBuilder(metric)
                    .tags(defaultTags + tags)
                    .register(registry)
            )
            logger.info("Set Metric: ${metric.prop} with Tags: ${defaultTags + tags}")
        }
    }

    /**
     * The empty set gives an untagged aggregate. This property is initialized after init, so init
     * must not use it: there it is still null.
     */
    private val dimensionSets = listOf(
        emptyList(),
        listOf(appVersionDimension),
        listOf(appVersionDimension, flavorDimension),
        listOf(appVersionDimension, brandDimension, modelDimension),
        listOf(appVersionDimension, modelDimension),
        listOf(appVersionDimension, brandDimension),
        listOf(brandDimension, modelDimension),
        listOf(brandDimension, modelDimension, flavorDimension),
    )
}
