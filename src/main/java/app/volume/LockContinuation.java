/*
 * Continuation frame for VolumeStreamController.mute, keeping the mutex and controller across a
 * suspension.
 */
package app.volume;

import kotlinx.coroutines.sync.Mutex;

public final class LockContinuation extends ia.ContinuationImpl {
    public Mutex mutex;
    public Object result;
    public VolumeStreamController owner;
    public final VolumeStreamController lock;
    public int label;

    public LockContinuation(VolumeStreamController ref, ga.Continuation cont) {
        super(cont);
        this.lock = ref;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        // Resumption re-enters mute, not a locking method, with the sign bit set so mute continues
        // from the stored label.
        return this.lock.mute(this);
    }
}
