/*
 * Resumption state for FirmwareUpdater.handleDongleResponse: invokeSuspend records the result and
 * calls handleDongleResponse again with the owner and this continuation.
 */
package firmware;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateCheckContinuation extends ContinuationImpl {

    public Object result;
    public final FirmwareUpdater owner;
    public int label;

    public UpdateCheckContinuation(FirmwareUpdater owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags re-entry so the saved label is used as the resume point.
        this.label |= Integer.MIN_VALUE;
        return FirmwareUpdater.handleDongleResponse(owner, null, this);
    }
}
