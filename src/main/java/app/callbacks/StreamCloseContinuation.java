/*
 * Resumption object for DongleFwVersionContinuation.handle, with slots for a handler of the same
 * type, a Closeable stream, an HttpRequest and a value.
 */
package app.callbacks;

import app.log.HttpRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Closeable;

public final class StreamCloseContinuation extends ContinuationImpl {
  public DongleFwVersionContinuation handler;
  public Object result;
  public Closeable stream;
  public int label;
  public final DongleFwVersionContinuation owner;
  public Object value;
  public HttpRequest request;

  public StreamCloseContinuation(DongleFwVersionContinuation dongleFwVersionContinuation, Continuation continuation) {
    super(continuation);
    this.owner = dongleFwVersionContinuation;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // handle is called on owner, the instance given to the constructor, and not on the writable
    // handler slot.
    return this.owner.handle(null, this);
  }
}
