/*
 * Continuation frame for VolumeStreamController.stopUpdates, storing the resumed outcome between
 * suspensions.
 */
package app.volume;

public final class ReleaseContinuation extends ia.ContinuationImpl {
    public VolumeStreamController owner;
    public final VolumeStreamController lock;
    public int label;
    public Object result;

    public ReleaseContinuation(VolumeStreamController vsc, ga.Continuation cont) {
        super(cont);
        this.lock = vsc;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        // Re-entering stopUpdates with this frame and the flagged label resumes it where it last
        // suspended.
        return this.lock.stopUpdates(this);
    }
}
