/*
 * Continuation frame for VolumeStreamController.setVolume2, holding the mutex, an attempt count
 * and the result across suspensions.
 */
package app.volume;

import kotlinx.coroutines.sync.Mutex;

public final class TryLockContinuation extends ia.ContinuationImpl {
    public int attempt;
    public Mutex mutex;
    public Object result;
    public VolumeStreamController owner;
    public final VolumeStreamController lock;
    public int label;

    public TryLockContinuation(VolumeStreamController ref, ga.Continuation cont) {
        super(cont);
        this.lock = ref;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        // The 0 passed here is not used as the volume on resume; the flagged label makes
        // setVolume2 continue from its saved state.
        return this.lock.setVolume2(0, this);
    }
}
