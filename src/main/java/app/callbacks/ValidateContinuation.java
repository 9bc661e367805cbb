/*
 * Resumption object for the static SsoManager.loadSsoToken: on resume it stores the value, sets
 * label's sign bit and calls loadSsoToken with two nulls and itself.
 */
package app.callbacks;

import app.sso.SsoManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidateContinuation extends ContinuationImpl {
  public Object result;
  public int label;

  public ValidateContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return SsoManager.loadSsoToken(null, null, this);
  }
}
