/*
 * Continuation frame for VolumeStreamController.unmute, keeping the mutex and controller while
 * unmute is suspended.
 */
package app.volume;

import kotlinx.coroutines.sync.Mutex;

public final class WaitContinuation extends ia.ContinuationImpl {
    public Mutex mutex;
    public Object result;
    public VolumeStreamController owner;
    public final VolumeStreamController lock;
    public int label;

    public WaitContinuation(VolumeStreamController vsc, ga.Continuation cont) {
        super(cont);
        this.lock = vsc;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        // The flagged label tells unmute to resume at its stored step using this frame's saved
        // fields.
        return this.lock.unmute(this);
    }
}
