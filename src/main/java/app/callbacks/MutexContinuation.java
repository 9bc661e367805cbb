/*
 * Resumption object for Coordinator.acquire: owner2 is the fixed Coordinator to re-enter, while
 * owner and mutex are writable slots.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class MutexContinuation extends ContinuationImpl {
  public Coordinator owner;
  public Mutex mutex;
  public Object result;
  public int label;
  public final Coordinator owner2;

  public MutexContinuation(Coordinator coordinator, Continuation continuation) {
    super(continuation);
    this.owner2 = coordinator;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // Re-enters acquire with null and this object.
    return this.owner2.acquire(null, this);
  }
}
