/*
 * A Flow whose collection is chosen by a fixed kind code: kinds 0 to 18 hand the single stored
 * flow and the collector to DefinitionRegistrar.collectIndexed, and any other kind treats the
 * stored object as a Flow array and combines it through CombineKt.combineInternal. Every branch
 * passes the suspension marker straight back so the caller suspends, and otherwise reports
 * completion as Unit. kind and flows are fixed at construction, so one instance always takes the
 * same branch.
 */
package app.viewmodel;

import app.launcher.DefinitionRegistrar;
import flowsupport.CombineArrayLambda;
import app.pipeline.TransformerContinuation;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class IndexedFlow implements Flow {
    /**
     * Selects the branch in collect; a value outside 0 to 18 picks the combining path.
     */
    public final int kind;
    /**
     * A single Flow for kinds 0 to 18, or a Flow array otherwise; the cast in collect throws
     * ClassCastException if the shape does not match.
     */
    public final Object flows;

    /**
     * The argument order is flows then kind, the reverse of the field order.
     */
    public IndexedFlow(Object flows, int kind) {
        this.kind = kind;
        this.flows = flows;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Completion value reported whenever the delegate finished without suspending.
        Object unit = Unit.INSTANCE;
        Object result;
        // Kinds 0..18 collect a single flow with index kind + 1; any other kind combines an array of flows.
        switch (kind) {
            case 0:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 1, (Flow) flows, continuation);
                // COROUTINE_SUSPENDED is returned unchanged so the caller suspends; any other
                // result, including a value from collectIndexed, is replaced by Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 1:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 2, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 2:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 3, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 3:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 4, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 4:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 5, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 5:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 6, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 6:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 7, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 7:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 8, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 8:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 9, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 9:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 10, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 10:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 11, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 11:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 12, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 12:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 13, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 13:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 14, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 14:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 15, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 15:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 16, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 16:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 17, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 17:
                result = DefinitionRegistrar.collectIndexed(flowCollector, 18, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 18:
                // Kind 18 is the last indexed case and passes 19; kind 19 already goes to the
                // combining default.
                result = DefinitionRegistrar.collectIndexed(flowCollector, 19, (Flow) flows, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            default:
                // Only the default branch needs an array; a kind of, say, 25 with a single Flow
                // stored fails at this cast.
                Flow[] flowArr = (Flow[]) flows;
                // The combine transform and the continuation object are built fresh on each
                // collect, and the array is passed to the transform as well as to combineInternal.
                result = CombineKt.combineInternal(flowCollector, flowArr, new CombineArrayLambda(flowArr, 29), new TransformerContinuation(null, 5), continuation);
                // Same pass-through as the indexed cases: a suspension is propagated, and a
                // finished combine becomes Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
