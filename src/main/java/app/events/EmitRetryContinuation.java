/*
 * Resumption object for ViewStateMapper.emit, bound to one mapper for its whole life.
 */
package app.events;

import app.viewmodel.ViewStateMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitRetryContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final ViewStateMapper mapper;

  public EmitRetryContinuation(ViewStateMapper viewStateMapper, Continuation continuation) {
    super(continuation);
    this.mapper = viewStateMapper;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sets only the sign bit, so the lower bits of label stay intact before emit(null, this) is
    // called.
    this.label |= Integer.MIN_VALUE;
    return this.mapper.emit(null, this);
  }
}
