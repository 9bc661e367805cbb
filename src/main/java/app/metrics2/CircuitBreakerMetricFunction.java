package app.metrics2;

import com.netflix.hystrix.HystrixCircuitBreaker;

import io.micrometer.core.instrument.binder.hystrix.MicrometerMetricsPublisherCommand;

import java.util.function.ToDoubleFunction;

/**
 * Turns a circuit breaker into a double reading through the publisher's static helper b.
 */
public final class CircuitBreakerMetricFunction implements ToDoubleFunction<HystrixCircuitBreaker> {

    public CircuitBreakerMetricFunction() {
    }

    @Override
    public final double applyAsDouble(HystrixCircuitBreaker value) {
        return MicrometerMetricsPublisherCommand.b(value);
    }
}
