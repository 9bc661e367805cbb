/*
 * A single Function class whose behaviour is chosen by the type code. It holds two captured values
 * that each case casts to the types it needs, together with the argument passed to apply. Cases
 * cover several jobs: turning meter measurements into CloudWatch data points, building tags and
 * key values for HTTP calls, validating registry configuration properties, labelling histogram
 * buckets, making long-task-timer buckets cumulative, and formatting measurements as text. The
 * caller must pair the type code with captured values of the matching types, or the casts in apply
 * fail with ClassCastException.
 */
package metrics.cloudwatch;

import calls.CallMetrics;
import calls.CallObservation;

import http.BuiltRequest;

import io.micrometer.common.KeyValue;
import io.micrometer.common.KeyValues;
import io.micrometer.core.instrument.Measurement;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.Statistic;
import io.micrometer.core.instrument.Tag;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.binder.okhttp3.DefaultOkHttpObservationConvention;
import io.micrometer.core.instrument.binder.okhttp3.OkHttpMetricsEventListener;
import io.micrometer.core.instrument.config.MeterRegistryConfig;
import io.micrometer.core.instrument.config.validate.DurationValidator;
import io.micrometer.core.instrument.config.validate.Validated;
import io.micrometer.core.instrument.config.validate.ValidationException;
import io.micrometer.core.instrument.distribution.CountAtBucket;
import io.micrometer.core.instrument.internal.CumulativeHistogramLongTaskTimer;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;
import io.micrometer.core.instrument.util.DoubleFormat;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.logstash.logback.util.ThreadLocalHolder;

public final class DelegatingFunction implements Function {
    public final int type;
    public final Object first;
    public final Object second;

    public DelegatingFunction(Object obj, Object obj2, int type) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                ViewFactory viewFactory = (ViewFactory) this.first;
                Meter meter = (Meter) this.second;
                Measurement measurement = (Measurement) obj;
                viewFactory.getClass();
                // The meter id is tagged with the measurement's statistic, so each measurement of
                // one meter becomes a separately tagged data point. The base unit of that tagged
                // id is passed along as the unit name.
                Meter.Id withTag = meter.getId().withTag(measurement.getStatistic());
                double value = measurement.getValue();
                return viewFactory.createDatumWithUnitName(withTag, null, withTag.getBaseUnit(), value);
            case 1:
                Function function = (Function) this.first;
                Function function2 = (Function) this.second;
                KeyValues keyValues = KeyValues.x;
                return KeyValue.of(obj, function, function2);
            case 2:
                BuiltRequest request = (BuiltRequest) this.first;
                CallObservation observation = (CallObservation) this.second;
                BiFunction biFunction = (BiFunction) obj;
                boolean conventionFlag = DefaultOkHttpObservationConvention.b;
                // The bi-function receives the captured request and the observation's response,
                // and its result is cast to KeyValue.
                return (KeyValue) biFunction.apply(request, observation.response);
            case 3:
                BuiltRequest request2 = (BuiltRequest) this.first;
                CallMetrics callMetrics = (CallMetrics) this.second;
                BiFunction biFunction2 = (BiFunction) obj;
                String str = OkHttpMetricsEventListener.URI_PATTERN;
                // Same shape as case 2, but the response comes from the call metrics and the
                // result is a Tag.
                return (Tag) biFunction2.apply(request2, callMetrics.response);
            case 4:
                String str2 = (String) this.first;
                Function function3 = (Function) this.second;
                MeterRegistryConfig meterRegistryConfig = (MeterRegistryConfig) obj;
                Validated valid;
                try {
                    // The property key is the config prefix, a dot, and the captured name; for
                    // example, prefix "cloudwatch" and name "step" give "cloudwatch.step". The
                    // value comes from applying the captured getter to the config.
                    valid = Validated.valid(meterRegistryConfig.prefix() + "." + str2, function3.apply(meterRegistryConfig));
                } catch (ValidationException e) {
                    // When the getter throws, the first failure carried by the exception is
                    // returned in place of a valid result, so callers always receive a Validated.
                    valid = (Validated) e.getValidation().failures().iterator().next();
                }
                return valid;
            case 5:
                return DurationValidator.b((String) this.first, (String) this.second, (DurationValidator) obj);
            case 6:
                Meter.Id id = (Meter.Id) this.first;
                TimeUnit timeUnit = (TimeUnit) this.second;
                CountAtBucket countAtBucket = (CountAtBucket) obj;
                Iterable tagsAsIterable = id.getTagsAsIterable();
                String[] strArr = new String[2];
                strArr[0] = "le";
                double bound = countAtBucket.a;
                // The "+Inf" label is used when a is infinite, equals Double.MAX_VALUE, or casts
                // to Long.MAX_VALUE. The cast saturates, so the last test holds for every value at
                // or above 2^63. Otherwise the label is the bucket converted to timeUnit and
                // formatted by wholeOrDecimal.
                strArr[1] = (bound == Double.POSITIVE_INFINITY || bound == Double.MAX_VALUE || ((long) bound) == Long.MAX_VALUE) ? "+Inf" : DoubleFormat.wholeOrDecimal(countAtBucket.bucket(timeUnit));
                // Adds an "le" tag with that label to the meter's existing tags.
                return Tags.concat(tagsAsIterable, strArr);
            case 7:
                CumulativeHistogramLongTaskTimer cumulativeHistogramLongTaskTimer = (CumulativeHistogramLongTaskTimer) this.first;
                AtomicInteger atomicInteger = (AtomicInteger) this.second;
                CountAtBucket countAtBucket2 = (CountAtBucket) obj;
                // When g is non-null, each call adds the count found at the next index of g to
                // this bucket's count. For example, 3 there plus 2 here gives a bucket of 5. The
                // shared counter advances once per call, so buckets must arrive sequentially and
                // in the same order as g.
                if (cumulativeHistogramLongTaskTimer.g != null) {
                    double bucket = countAtBucket2.bucket();
                    double count = countAtBucket2.count();
                    double total = cumulativeHistogramLongTaskTimer.g[atomicInteger.getAndIncrement()].count() + count;
                    countAtBucket2 = new CountAtBucket(bucket, total);
                }
                return countAtBucket2;
            case 8:
                SimpleMeterRegistry simpleMeterRegistry = (SimpleMeterRegistry) this.first;
                String str3 = (String) this.second;
                Measurement measurement2 = (Measurement) obj;
                simpleMeterRegistry.getClass();
                Statistic statistic = measurement2.getStatistic();
                Object[] objArr = new Object[3];
                objArr[0] = statistic.toString().toLowerCase();
                objArr[1] = Double.valueOf(measurement2.getValue());
                // The captured suffix is kept only for DURATION, TOTAL_TIME, TOTAL, MAX and VALUE;
                // every other statistic, such as COUNT, gets an empty suffix.
                switch (statistic) {
                    case DURATION:
                    case TOTAL_TIME:
                    case TOTAL:
                    case MAX:
                    case VALUE:
                        break;
                    default:
                        str3 = "";
                        break;
                }
                objArr[2] = str3;
                // For example, TOTAL_TIME with value 1.5 and suffix "s" gives "total_time=1.5s",
                // while COUNT with 3.0 gives "count=3.0".
                return String.format("%s=%s%s", objArr);
            default:
                return ThreadLocalHolder.b((ThreadLocalHolder) this.first, (Thread) this.second, (Long) obj);
        }
    }
}
