/*
 * Resumption state for FirmwareUpdateCollector.handleState. The step counter is named labelState,
 * and invokeSuspend calls handleState on the owner with this continuation.
 */
package firmware;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {

    public FirmwareUpdateCollector updater;
    public Object result;
    public final FirmwareUpdateCollector owner;
    public int labelState;

    public UpdateContinuation(FirmwareUpdateCollector updater, Continuation $completion) {
        super($completion);
        owner = updater;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit tells handleState this continuation is being resumed, not passed in fresh.
        this.labelState |= Integer.MIN_VALUE;
        return owner.handleState(null, this);
    }
}
