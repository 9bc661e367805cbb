/*
 * Resumption object for Coordinator.poll: each resume stores the incoming value in result, ORs
 * Integer.MIN_VALUE into label and calls poll with this object as its only argument.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final Coordinator poller;

  public PollContinuation(Coordinator coordinator, Continuation continuation) {
    super(continuation);
    this.poller = coordinator;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.poller.poll(this);
  }
}
