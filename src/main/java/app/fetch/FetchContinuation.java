/*
 * Resumption object that calls FirmwareRepository.fetchStableVersions and wraps a finished result
 * in kotlin.Result.
 */
package app.fetch;

import java.io.Serializable;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final FirmwareRepository repository;

  public FetchContinuation(FirmwareRepository firmwareRepository, Continuation continuation) {
    super(continuation);
    this.repository = firmwareRepository;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    Object stableVersions = this.repository.fetchStableVersions(this);
    // COROUTINE_SUSPENDED is returned unwrapped so the caller still sees the suspension; any other
    // value v comes back as new Result(v).
    return stableVersions == CoroutineSingletons.COROUTINE_SUSPENDED ? stableVersions : new Result(stableVersions);
  }
}
