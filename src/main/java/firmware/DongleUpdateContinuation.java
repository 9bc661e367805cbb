/*
 * Saved state for a suspended FirmwareUpdater.openUsbConnection call. The updater, transport,
 * connection and step fields keep its locals across the suspension, and invokeSuspend re-enters
 * openUsbConnection with this object.
 */
package firmware;

import android.hardware.usb.UsbDeviceConnection;
import app.usb.rcu.UsbDeviceTransport;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DongleUpdateContinuation extends ContinuationImpl {
    public FirmwareUpdater updater;
    public UsbDeviceTransport firmware;
    public UsbDeviceConnection connection;
    public int step;
    public Object result;

    public final FirmwareUpdater owner;
    public int label;

    public DongleUpdateContinuation(FirmwareUpdater owner, Continuation $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resumption, so the callee picks up these saved fields instead of
        // starting afresh.
        this.label |= Integer.MIN_VALUE;
        return FirmwareUpdater.openUsbConnection(owner, null, this);
    }
}
