/*
 * Resumption object for Coordinator.lock, with public slots for a Mutex, a LockState and other
 * values beside the Coordinator it re-enters.
 */
package app.callbacks;

import app.lock.LockState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class LockContinuation extends ContinuationImpl {
  public Mutex mutex;
  public Object owner2;
  public Object result;
  public LockState state;
  public int label;
  public final Coordinator owner;
  public Object value;

  public LockContinuation(Coordinator coordinator, Continuation continuation) {
    super(continuation);
    this.owner = coordinator;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Only the sign bit is set, so any lower bits of label stay as they were.
    this.label |= Integer.MIN_VALUE;
    return this.owner.lock(null, this);
  }
}
