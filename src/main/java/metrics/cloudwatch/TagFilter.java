/*
 * A Predicate whose type code selects which test runs against a single captured target. The tests
 * include rejecting blank or excluded tags, sampling against a long-task-timer's active deque, and
 * excluding meters of a given class. Other cases evaluate a captured tag's value, a config block,
 * or a rule comparison. Each instance is stateless apart from the target, so one instance can be
 * reused across many tests.
 */
package metrics.cloudwatch;

import filters.MeterTypeFilter;

import functions.ConfigBuilderBlock;

import io.micrometer.cloudwatch2.CloudWatchMeterRegistry;
import io.micrometer.common.util.StringUtils;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.Tag;
import io.micrometer.core.instrument.binder.jpa.HibernateMetrics;
import io.micrometer.core.instrument.internal.DefaultLongTaskTimer;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Predicate;

import rules.Rule;

public final class TagFilter implements Predicate {
    public final int type;
    public final Object target;

    @Override
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                Tag tag = (Tag) obj;
                ((ViewFactory) this.target).getClass();
                String value = tag.getValue();
                boolean isBlank = StringUtils.isBlank(value);
                // A blank tag is dropped. The warning is passed as a supplier (LazyValueSupplier
                // case 0), so its text is built only if the logger emits it.
                if (isBlank) {
                    CloudWatchMeterRegistry.d.log(new LazyValueSupplier(tag, 0));
                    return false;
                }
                return true;
            case 1:
                return ((HibernateMetrics) this.target).f((String) obj);
            case 2:
                Tag tag2 = (Tag) obj;
                String[] strArr = (String[]) this.target;
                // Rejects a tag whose key equals any of the captured keys; an empty array accepts
                // every tag.
                for (String str : strArr) {
                    if (tag2.getKey().equals(str)) {
                        return false;
                    }
                }
                return true;
            case 3:
                ((DefaultLongTaskTimer) this.target).getClass();
                double doubleValue = ((Double) obj).doubleValue();
                ConcurrentLinkedDeque concurrentLinkedDeque = ((DefaultLongTaskTimer) this.target).b;
                // Accepts a value when value × (n + 1) > n, where n is the size of the deque b.
                // For example, with n = 3, the value 0.8 gives 3.2 and passes, while 0.75 gives
                // exactly 3 and fails. With an empty deque, every positive value passes.
                if (doubleValue * (concurrentLinkedDeque.size() + 1) > concurrentLinkedDeque.size()) {
                    return true;
                }
                return false;
            case 4:
                // Accepts only meters that are not instances of the filter's type.
                boolean accepted = ((MeterTypeFilter) this.target).type.isInstance((Meter) obj) ? false : true;
                return accepted;
            case 5:
                // The roles are inverted here: the argument is the predicate, and it is applied to
                // the captured tag's value.
                return ((Predicate) obj).test(((Tag) this.target).getValue());
            case 6:
                // The config block's result must be a Boolean; the cast fails otherwise.
                return ((Boolean) ((ConfigBuilderBlock) this.target).invoke(obj)).booleanValue();
            default:
                return Rule.matches((Rule) this.target, (Rule) obj);
        }
    }

    public TagFilter(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
}
