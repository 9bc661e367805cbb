/*
 * Resumption object for RemoteState.openSession, with slots for a session, a token and owner2,
 * while the final owner set at construction is re-entered.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
  public Object result;
  public RemoteState owner2;
  public HelpViewState session;
  public int label;
  public final RemoteState owner;
  public Object token;

  public SessionContinuation(RemoteState remoteState, Continuation continuation) {
    super(continuation);
    this.owner = remoteState;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // Passes null and this object.
    return this.owner.openSession(null, this);
  }
}
