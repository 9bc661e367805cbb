/*
 * Resumption object for RemoteState.updateName: invokeSuspend saves the delivered value, sets the
 * top bit of label and calls updateName(null, this) on the stored RemoteState.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NameContinuation extends ContinuationImpl {
  public String name;
  public Object result;
  public int label;
  public final RemoteState owner;

  public NameContinuation(RemoteState remoteState, Continuation continuation) {
    super(continuation);
    this.owner = remoteState;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.owner.updateName(null, this);
  }
}
