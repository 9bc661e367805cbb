/*
 * Resumption object for ViewStateMapper.emit, keeping the mapper passed to its constructor in a
 * final field.
 */
package app.events;

import app.viewmodel.ViewStateMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final ViewStateMapper mapper;

  public EmitContinuation(ViewStateMapper viewStateMapper, Continuation continuation) {
    super(continuation);
    this.mapper = viewStateMapper;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // Re-enters emit with null and this object, and returns emit's result unchanged.
    return this.mapper.emit(null, this);
  }
}
