/*
 * Saved locals for a suspended FirmwareUpdater.performUpdate call. The role, path, version name
 * and transport survive the suspension, and invokeSuspend resumes by calling performUpdate on the
 * owner with this continuation.
 */
package firmware;

import app.usb.rcu.UsbDeviceTransport;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RcuUpdateContinuation extends ContinuationImpl {
    public final FirmwareUpdater owner;
    public FirmwareUpdater updater;
    public DeviceRole role;
    public String path;
    public String versionName;
    public UsbDeviceTransport firmware;
    public Object result;

    public int label;

    public RcuUpdateContinuation(FirmwareUpdater owner, Continuation $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a resumption for performUpdate.
        this.label |= Integer.MIN_VALUE;
        return owner.performUpdate(null, this);
    }
}
