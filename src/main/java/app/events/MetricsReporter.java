package app.events;

import app.reporting.Reporter;
import org.nortador.nemo.metrics.MetricsClient;

/**
 * Reporter that only holds the MetricsClient it is given.
 */
public final class MetricsReporter implements Reporter {
    public final MetricsClient metricsClient;

    public MetricsReporter(MetricsClient metricsClient) {
        this.metricsClient = metricsClient;
    }
}
