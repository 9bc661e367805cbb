/*
 * Keeps state across suspensions of FirmwareUpdater.runUpdateLoop. invokeSuspend stores the
 * resumed value, sets the sign bit of label, and calls runUpdateLoop again with this object. Its
 * other fields carry values between resumptions.
 */
package app.flow;

import ga.e;

public final class ResumableContinuation extends ia.c_2 {
    public final FirmwareUpdater inner;
    public Object result;
    public int label;
    public FirmwareUpdater outer;
    public long savedLong;
    public int state;

    public ResumableContinuation(FirmwareUpdater updater, e completion) {
        super(completion);
        this.inner = updater;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.inner.runUpdateLoop(this);
    }
}
