/*
 * Resumption object for StreamManager.closeStream: on resume it stores the delivered value, sets
 * the sign bit of label and calls closeStream again with itself.
 */
package app.callbacks;

import app.log.Logger2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Closeable;

public final class CloseContinuation extends ContinuationImpl {
  public Logger2 request;
  public Object result;
  public Closeable stream;
  public int label;
  public final StreamManager manager;

  public CloseContinuation(StreamManager streamManager, Continuation continuation) {
    super(continuation);
    this.manager = streamManager;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // ORing with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label keep their
    // value.
    this.label |= Integer.MIN_VALUE;
    return this.manager.closeStream(null, this);
  }
}
