/*
 * Resumption object for RemoteState.closeSession, with slots for a CloseableResource, a
 * HelpViewState and a second RemoteState beside the fixed owner.
 */
package app.callbacks;

import app.logging.CloseableResource;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionCloseContinuation extends ContinuationImpl {
  public CloseableResource file;
  public Object result;
  public RemoteState owner2;
  public HelpViewState session;
  public int label;
  public final RemoteState owner;

  public SessionCloseContinuation(RemoteState remoteState, Continuation continuation) {
    super(continuation);
    this.owner = remoteState;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // The final owner from the constructor is the one re-entered, not owner2.
    return this.owner.closeSession(null, this);
  }
}
