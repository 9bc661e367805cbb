/*
 * Resumption object for ConfigLoader.load: invokeSuspend stores the delivered value in result,
 * sets label's sign bit and re-enters load with two null arguments and this object.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final ConfigLoader loader;

  public ConfigContinuation(ConfigLoader configLoader, Continuation continuation) {
    super(continuation);
    this.loader = configLoader;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.loader.load(null, null, this);
  }
}
