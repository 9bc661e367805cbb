/*
 * Resumption object for StreamManager.readChunk: reader is the fixed target and owner is a
 * writable slot.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
  public StreamManager owner;
  public Object result;
  public final StreamManager reader;
  public int label;

  public ReadContinuation(StreamManager streamManager, Continuation continuation) {
    super(continuation);
    this.reader = streamManager;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // readChunk takes only this continuation, and its return value is passed straight back.
    return this.reader.readChunk(this);
  }
}
