/*
 * Resumption object for the static FirmwareRepository.fetchBetaVersions, which receives the stored
 * repository and this continuation as arguments.
 */
package app.fetch;

import java.io.Serializable;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StreamFetchContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final FirmwareRepository repository;

  public StreamFetchContinuation(FirmwareRepository firmwareRepository, Continuation continuation) {
    super(continuation);
    this.repository = firmwareRepository;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    Serializable betaVersions = FirmwareRepository.fetchBetaVersions(this.repository, this);
    // The suspended marker is returned as it is, so suspension propagates; any completed value v
    // is wrapped, giving new Result(v) to the caller.
    return betaVersions == CoroutineSingletons.COROUTINE_SUSPENDED ? betaVersions : new Result(betaVersions);
  }
}
