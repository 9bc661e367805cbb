/*
 * Resumption object for ApiClient.addHeader, holding the client passed at construction plus public
 * slots for a name, a value and a request.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HeaderContinuation extends ContinuationImpl {
  public ApiClient client;
  public Object result;
  public String value;
  public com.bumptech.glide.c_2 request;
  public int label;
  public String name;
  public final ApiClient apiClient;

  public HeaderContinuation(ApiClient apiClient, Continuation continuation) {
    super(continuation);
    this.apiClient = apiClient;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // Re-enters addHeader with null for both leading arguments and this continuation.
    return this.apiClient.addHeader(null, null, this);
  }
}
