/*
 * Resumption object for the static FlowHelper.collect, so the constructor takes only the parent
 * continuation.
 */
package app.callbacks;

import app.cloudwatch.serde.FlowHelper;
import app.invocation.Invoker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InvokeContinuation extends ContinuationImpl {
  public Invoker client;
  public Object result;
  public int label;

  public InvokeContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // Passes null and itself, and returns whatever collect returns.
    return FlowHelper.collect(null, this);
  }
}
