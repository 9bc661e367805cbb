/*
 * Converts meters into streams of CloudWatch data points. Case 0 is the entry point: Meter.match
 * picks one of the nine typed mappers (types 1 to 9) according to the meter's kind. Each typed
 * mapper asks the shared ViewFactory for the points that kind of meter needs. Timer-like values
 * are always read in milliseconds. Some cases return an empty stream when there is nothing to
 * report, so callers can flatMap the results.
 */
package metrics.cloudwatch;

import io.micrometer.cloudwatch2.CloudWatchMeterRegistry;
import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.FunctionCounter;
import io.micrometer.core.instrument.FunctionTimer;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.LongTaskTimer;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.TimeGauge;
import io.micrometer.core.instrument.Timer;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import metricdata.MetricPoint;
import metricdata.MetricUnit;

public final class MeterMapper implements Function {
    public final int type;
    public final ViewFactory factory;

    public MeterMapper(ViewFactory viewFactory, int type) {
        this.type = type;
        this.factory = viewFactory;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                Meter meter = (Meter) obj;
                Map map = CloudWatchMeterRegistry.c;
                ViewFactory viewFactory = this.factory;
                viewFactory.getClass();
                // The arguments must follow the order Meter.match expects: gauge, counter, timer,
                // distribution summary, long task timer, time gauge, function counter, function
                // timer, then any other meter. Swapping two of them would make a mapper cast the
                // wrong meter type.
                return (Stream) meter.match(new MeterMapper(viewFactory, 1), new MeterMapper(viewFactory, 2), new MeterMapper(viewFactory, 3), new MeterMapper(viewFactory, 4), new MeterMapper(viewFactory, 5), new MeterMapper(viewFactory, 6), new MeterMapper(viewFactory, 7), new MeterMapper(viewFactory, 8), new MeterMapper(viewFactory, 9));
            case 1:
                Gauge gauge = (Gauge) obj;
                Map map2 = CloudWatchMeterRegistry.c;
                this.factory.getClass();
                MetricPoint gaugeDatum = this.factory.createDatum(gauge.getId(), "value", gauge.value());
                // createDatum can return null, and this case turns that into an empty stream so no
                // point is emitted for the gauge.
                return gaugeDatum == null ? Stream.empty() : Stream.of(gaugeDatum);
            case 2:
                Counter counter = (Counter) obj;
                Map map3 = CloudWatchMeterRegistry.c;
                this.factory.getClass();
                return Stream.of(this.factory.createDatumWithUnit(counter.getId(), "count", MetricUnit.COUNT, counter.count()));
            case 3:
                Timer timer = (Timer) obj;
                this.factory.getClass();
                Stream.Builder builder = Stream.builder();
                Meter.Id id = timer.getId();
                ViewFactory viewFactory2 = this.factory;
                viewFactory2.config.getClass();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // The sum is in milliseconds and is tagged with the unit name "MILLISECONDS".
                builder.add(viewFactory2.createDatumWithUnitName(id, "sum", timeUnit.name(), timer.totalTime(timeUnit)));
                long count = timer.count();
                builder.add(viewFactory2.createDatumWithUnit(timer.getId(), "count", MetricUnit.COUNT, count));
                // Average and max are added only when the timer has recorded something. For
                // example, 4 calls totalling 200 ms emit sum 200, count 4, avg 50 and max; a timer
                // that has never recorded emits only sum and count.
                if (count > 0) {
                    builder.add(viewFactory2.createDatumWithUnitName(timer.getId(), "avg", timeUnit.name(), timer.mean(timeUnit)));
                    builder.add(viewFactory2.createDatumWithUnitName(timer.getId(), "max", timeUnit.name(), timer.max(timeUnit)));
                }
                return builder.build();
            case 4:
                DistributionSummary distributionSummary = (DistributionSummary) obj;
                this.factory.getClass();
                ViewFactory summaryFactory = this.factory;
                Stream.Builder builder2 = Stream.builder();
                // The summary has the same shape as the timer case, but sum, avg and max carry no
                // unit.
                builder2.add(summaryFactory.createDatum(distributionSummary.getId(), "sum", distributionSummary.totalAmount()));
                long count2 = distributionSummary.count();
                builder2.add(summaryFactory.createDatumWithUnit(distributionSummary.getId(), "count", MetricUnit.COUNT, count2));
                if (count2 > 0) {
                    builder2.add(summaryFactory.createDatum(distributionSummary.getId(), "avg", distributionSummary.mean()));
                    builder2.add(summaryFactory.createDatum(distributionSummary.getId(), "max", distributionSummary.max()));
                }
                return builder2.build();
            case 5:
                LongTaskTimer longTaskTimer = (LongTaskTimer) obj;
                Map map4 = CloudWatchMeterRegistry.c;
                this.factory.getClass();
                // Always exactly two points: the number of active tasks and the total duration in
                // milliseconds.
                MetricPoint[] data = new MetricPoint[2];
                data[0] = this.factory.createDatum(longTaskTimer.getId(), "activeTasks", longTaskTimer.activeTasks());
                Meter.Id id2 = longTaskTimer.getId();
                ViewFactory viewFactory3 = this.factory;
                viewFactory3.config.getClass();
                data[1] = viewFactory3.createDatum(id2, "duration", longTaskTimer.duration(TimeUnit.MILLISECONDS));
                return Stream.of(data);
            case 6:
                TimeGauge timeGauge = (TimeGauge) obj;
                Map map5 = CloudWatchMeterRegistry.c;
                this.factory.getClass();
                Meter.Id id3 = timeGauge.getId();
                ViewFactory viewFactory4 = this.factory;
                viewFactory4.config.getClass();
                // The value is read in milliseconds, and a null point gives an empty stream.
                MetricPoint timeGaugeDatum = viewFactory4.createDatum(id3, "value", timeGauge.value(TimeUnit.MILLISECONDS));
                if (timeGaugeDatum == null) {
                    return Stream.empty();
                }
                return Stream.of(timeGaugeDatum);
            case 7:
                FunctionCounter functionCounter = (FunctionCounter) obj;
                this.factory.getClass();
                // The point uses the COUNT unit, and a null point gives an empty stream.
                MetricPoint counterDatum = this.factory.createDatumWithUnit(functionCounter.getId(), "count", MetricUnit.COUNT, functionCounter.count());
                if (counterDatum == null) {
                    return Stream.empty();
                }
                return Stream.of(counterDatum);
            case 8:
                FunctionTimer functionTimer = (FunctionTimer) obj;
                ViewFactory viewFactory5 = this.factory;
                viewFactory5.config.getClass();
                TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
                double totalTime = functionTimer.totalTime(timeUnit2);
                // A total time that is NaN or infinite suppresses every point for this timer,
                // including the count.
                if (!Double.isFinite(totalTime)) {
                    return Stream.empty();
                }
                Stream.Builder builder3 = Stream.builder();
                double count3 = functionTimer.count();
                builder3.add(viewFactory5.createDatumWithUnit(functionTimer.getId(), "count", MetricUnit.COUNT, count3));
                builder3.add(viewFactory5.createDatum(functionTimer.getId(), "sum", totalTime));
                // Average is added only for a positive count, and a function timer never emits
                // max. For example, count 0 with a total of 0 gives only count and sum.
                if (count3 > 0.0d) {
                    builder3.add(viewFactory5.createDatum(functionTimer.getId(), "avg", functionTimer.mean(timeUnit2)));
                    return builder3.build();
                }
                return builder3.build();
            default:
                Meter meter2 = (Meter) obj;
                this.factory.getClass();
                Stream stream = StreamSupport.stream(meter2.measure().spliterator(), false);
                ViewFactory viewFactory6 = this.factory;
                // Any other meter is converted measurement by measurement through case 0 of
                // DelegatingFunction, which tags each point with its statistic, and the resulting
                // stream is then filtered.
                return stream.map(new DelegatingFunction(viewFactory6, meter2, 0)).filter(new com.fasterxml.jackson.databind.deser.std.a(2));
        }
    }
}
