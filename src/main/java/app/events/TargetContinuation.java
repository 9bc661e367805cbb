/*
 * Resumption object for ListeningStateCollector.collectListeningState: each resume stores the
 * incoming value, ORs Integer.MIN_VALUE into label and calls collectListeningState(null, this) on
 * the stored target.
 */
package app.events;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TargetContinuation extends ContinuationImpl {
  public final ListeningStateCollector target;
  public Object result;
  public int label;

  public TargetContinuation(ListeningStateCollector listeningStateCollector, Continuation continuation) {
    super(continuation);
    this.target = listeningStateCollector;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.target.collectListeningState(null, this);
  }
}
