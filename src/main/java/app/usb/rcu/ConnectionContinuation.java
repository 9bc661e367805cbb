/*
 * Resumes the suspended state build of UsbRemoteControlRepository: invokeSuspend stores the
 * resumed value in result and re-enters buildState with null and this object.
 */
package app.usb.rcu;

import ga.Continuation;
import ia.ContinuationImpl;

/** Continuation of the suspending state build in {@link UsbRemoteControlRepository}. */
public final class ConnectionContinuation extends ContinuationImpl {
    public int labelState;
    public final UsbRemoteControlRepository outer;
    public UsbRemoteControlRepository hostService;
    public String textA;
    public String textB;
    public String textC;
    public String textH;
    public String textI;
    public String textS;
    public String textX;
    public String textY;
    public Object result;
    public int resumeState;

    public ConnectionContinuation(final UsbRemoteControlRepository outer, final Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of resumeState is set; labelState is not touched here.
        resumeState |= Integer.MIN_VALUE;
        // Whatever buildState returns, the suspend marker included, goes back as is with no Result
        // wrapping.
        return outer.buildState(null, this);
    }
}
