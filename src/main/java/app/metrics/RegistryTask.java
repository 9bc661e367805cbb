/*
 * Runnable that attaches (mode 0) or detaches (any other mode) a target registry on a composite
 * registry. When the target is itself composite, both paths queue a ParentLinkTask through c,
 * passing 1 on attach and 0 on detach. Each path then changes field b and calls d only if b
 * changed.
 */
package app.metrics;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.composite.CompositeMeterRegistry;

public final class RegistryTask implements Runnable {
    public final int mode;
    public final CompositeMeterRegistry registry;
    public final MeterRegistry target;

    public RegistryTask(CompositeMeterRegistry compositeMeterRegistry, MeterRegistry meterRegistry, int i) {
        this.mode = i;
        this.registry = compositeMeterRegistry;
        this.target = meterRegistry;
    }

    @Override
    public final void run() {
        int i = this.mode;
        MeterRegistry meterRegistry = this.target;
        CompositeMeterRegistry compositeMeterRegistry = this.registry;
        switch (i) {
            case 0:
                compositeMeterRegistry.b(meterRegistry);
                if (meterRegistry instanceof CompositeMeterRegistry) {
                    CompositeMeterRegistry compositeMeterRegistry2 = (CompositeMeterRegistry) meterRegistry;
                    CompositeMeterRegistry.c(compositeMeterRegistry2.e, new ParentLinkTask(compositeMeterRegistry2, compositeMeterRegistry, 1));
                }
                // d runs only when add reports a change, so attaching a registry that is already
                // present does nothing more.
                if (compositeMeterRegistry.b.add(meterRegistry)) {
                    compositeMeterRegistry.d();
                    return;
                }
                return;
            default:
                // getClass() makes a null registry fail here with NullPointerException, as the b
                // call does on attach.
                compositeMeterRegistry.getClass();
                if (meterRegistry instanceof CompositeMeterRegistry) {
                    CompositeMeterRegistry compositeMeterRegistry3 = (CompositeMeterRegistry) meterRegistry;
                    CompositeMeterRegistry.c(compositeMeterRegistry3.e, new ParentLinkTask(compositeMeterRegistry3, compositeMeterRegistry, 0));
                }
                // As with add, d is skipped when the target was not present.
                if (compositeMeterRegistry.b.remove(meterRegistry)) {
                    compositeMeterRegistry.d();
                    return;
                }
                return;
        }
    }
}
