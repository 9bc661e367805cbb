package app.metrics2;

import com.netflix.hystrix.HystrixThreadPoolMetrics;

import io.micrometer.core.instrument.binder.hystrix.MicrometerMetricsPublisherThreadPool;

import java.util.function.ToDoubleFunction;

/**
 * Reads one double from thread pool metrics through the static helper c.
 */
public final class ThreadPoolCompletedFunction implements ToDoubleFunction<HystrixThreadPoolMetrics> {
    public ThreadPoolCompletedFunction()
    {

    }



    @Override
    public final double applyAsDouble(HystrixThreadPoolMetrics it) {
        return MicrometerMetricsPublisherThreadPool.c(it);
    }

}
