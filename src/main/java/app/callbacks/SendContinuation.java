/*
 * Resumption object for the static FlowHelper.drain, built from the parent continuation only. Each
 * resume stores the value, sets label's sign bit and calls drain(null, this).
 */
package app.callbacks;

import app.cloudwatch.serde.FlowHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {
  public Object result;
  public int label;

  public SendContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return FlowHelper.drain(null, this);
  }
}
