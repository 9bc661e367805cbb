/*
 * Resumption state for FirmwareUpdater.downloadFirmware that keeps the target File across a
 * suspension.
 */
package firmware;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.File;
import java.io.Serializable;

public final class ReadFileContinuation extends ContinuationImpl {
    public Object result;
    public File file;
    public int label;

    public ReadFileContinuation(Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object consume) {
        this.result = consume;
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = FirmwareUpdater.downloadFirmware(null, null, this);
        // The suspension marker is passed back unchanged so the caller suspends too. Any other
        // outcome is wrapped in ca.m_2 before it is returned.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ca.m_2(outcome);
    }
}
