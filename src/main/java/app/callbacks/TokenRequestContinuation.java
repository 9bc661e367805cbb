/*
 * Resumption object for TokenManager.refreshToken, with a TokenCallback slot beside the manager it
 * re-enters.
 */
package app.callbacks;

import app.token.TokenCallback;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenRequestContinuation extends ContinuationImpl {
  public TokenCallback callback;
  public Object result;
  public int label;
  public final TokenManager manager;

  public TokenRequestContinuation(TokenManager tokenManager, Continuation continuation) {
    super(continuation);
    this.manager = tokenManager;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // ORing in Integer.MIN_VALUE changes only the sign bit, so label's other bits are kept.
    this.label |= Integer.MIN_VALUE;
    return this.manager.refreshToken(null, this);
  }
}
