/*
 * Resumption object for ApiClient.sendWithRetry, with slots for a client, a RetryConfig, a
 * response and a name besides the fixed apiClient.
 */
package app.callbacks;

import app.retry.RetryConfig;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
  public ApiClient client;
  public RetryConfig config;
  public Object result;
  public RenderConfirmationSerializer response;
  public int label;
  public String name;
  public final ApiClient apiClient;

  public RetryContinuation(ApiClient apiClient, Continuation continuation) {
    super(continuation);
    this.apiClient = apiClient;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // sendWithRetry gets three null arguments followed by this continuation.
    return this.apiClient.sendWithRetry(null, null, null, this);
  }
}
