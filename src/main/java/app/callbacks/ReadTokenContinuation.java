/*
 * Resumption object for the static RemoteState.initialize, which receives the stored RemoteState
 * as an argument instead of being called on it.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadTokenContinuation extends ContinuationImpl {
  public Object result;
  public RemoteState owner;
  public int label;
  public final RemoteState owner2;

  public ReadTokenContinuation(RemoteState remoteState, Continuation continuation) {
    super(continuation);
    this.owner2 = remoteState;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // The instance passed is owner2, set once in the constructor, and not the separate owner slot.
    return RemoteState.initialize(this.owner2, this);
  }
}
