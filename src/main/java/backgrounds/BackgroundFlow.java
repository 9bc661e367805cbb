/*
 * Wraps a source flow so that each collection passes through a FilteringCollector built from the
 * downstream collector, the shared BackgroundLookup and a mode. BackgroundStateHolder applies mode
 * 0 to the window list and mode 1 to the foreground package.
 */
package backgrounds;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class BackgroundFlow implements Flow {
    /**
     * Zero collects with FilteringCollector mode 0. Any other value, not just 1, collects with
     * mode 1.
     */
    public final int mode;
    public final Flow source;
    public final BackgroundLookup mapper;

    public BackgroundFlow(Flow flow, BackgroundLookup backgroundMapper, int i) {
        this.mode = i;
        this.source = flow;
        this.mapper = backgroundMapper;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.mode) {
            case 0:
                Object objCollect4 = this.source.collect(new FilteringCollector(flowCollector, this.mapper, 0), continuation);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit unit = Unit.INSTANCE;
                // The suspended marker is passed up so the caller suspends too. Any other return
                // from the source means collection ended, and Unit is returned.
                return objCollect4 == coroutineSingletons ? objCollect4 : unit;
            default:
                Object objCollect5 = this.source.collect(new FilteringCollector(flowCollector, this.mapper, 1), continuation);
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                Unit unit2 = Unit.INSTANCE;
                return objCollect5 == coroutineSingletons2 ? objCollect5 : unit2;
        }
    }
}
