package app.metrics2;

import com.netflix.hystrix.HystrixCommandMetrics;

import io.micrometer.core.instrument.binder.hystrix.MicrometerMetricsPublisherCommand;

import java.util.function.ToDoubleFunction;

/**
 * Reads one double from command metrics through the publisher's static helper d.
 */
public final class CommandExecutionValue implements ToDoubleFunction<HystrixCommandMetrics> {
    public CommandExecutionValue()
    {

    }



    @Override
    public final double applyAsDouble(HystrixCommandMetrics it) {
        return MicrometerMetricsPublisherCommand.d(it);
    }

}
