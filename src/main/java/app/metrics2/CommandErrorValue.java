package app.metrics2;

import com.netflix.hystrix.HystrixCommandMetrics;

import io.micrometer.core.instrument.binder.hystrix.MicrometerMetricsPublisherCommand;

import java.util.function.ToDoubleFunction;

/**
 * Reads one double from command metrics through the publisher's static helper c.
 */
public final class CommandErrorValue implements ToDoubleFunction<HystrixCommandMetrics> {

    public CommandErrorValue()
    {

    }



    @Override
    public final double applyAsDouble(HystrixCommandMetrics it) {
        return MicrometerMetricsPublisherCommand.c(it);
    }

}
