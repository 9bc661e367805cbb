/*
 * Forwards each value collected from a flow into the target view model's state flow, with kind
 * deciding how the value is cast. It returns COROUTINE_SUSPENDED when that inner emit suspends and
 * Unit otherwise, so the collecting coroutine can suspend and resume through it.
 */
package app.auth;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.auth.session.InitResult;
import app.auth.session.Status;

public final class RoleFlowCollector implements FlowCollector {
    // Selects which upstream value type is forwarded to the view model's state.
    public final int kind;
    public final SessionViewModel target;

    public RoleFlowCollector(SessionViewModel sessionViewModel, int i) {
        this.kind = i;
        this.target = sessionViewModel;
    }

    @Override
    public final Object emit(Object x, Continuation continuation) {
        Object emit;
        // Kind 0 casts the value to Status; every other kind casts it to InitResult, so a value of
        // the wrong type fails with ClassCastException.
        switch (kind) {
            case 0:
                emit = target.getState().emit((Status) x, continuation);
                if (emit == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return emit;
                }
                break;
            default:
                InitResult initResult = (InitResult) x;
                // A null InitResult is dropped without touching the state, and the call ends with
                // Unit.
                if (initResult != null) {
                    emit = target.getState().emit(initResult, continuation);
                    return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
