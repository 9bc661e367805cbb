/*
 * Resumption object for ViewStateMapper.emit: on resume it records the delivered value, sets
 * label's sign bit and calls emit(null, this) on the mapper given at construction.
 */
package app.events;

import app.viewmodel.ViewStateMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitCollectContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final ViewStateMapper mapper;

  public EmitCollectContinuation(ViewStateMapper viewStateMapper, Continuation continuation) {
    super(continuation);
    this.mapper = viewStateMapper;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.mapper.emit(null, this);
  }
}
