/*
 * Resumption object for RemoteKeyCollector.collectKeyEvents: each invokeSuspend saves the incoming
 * result, ORs the sign bit into label and calls collectKeyEvents(null, this) on the stored
 * collector.
 */
package app.events;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl {
  public final RemoteKeyCollector action;
  public Object result;
  public int label;

  public ActionContinuation(RemoteKeyCollector remoteKeyCollector, Continuation continuation) {
    super(continuation);
    this.action = remoteKeyCollector;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.action.collectKeyEvents(null, this);
  }
}
