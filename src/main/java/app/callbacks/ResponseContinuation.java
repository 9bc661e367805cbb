/*
 * Resumption object for ResponseHandler.handleResponse, with slots for an HttpRequest, a
 * ResponseBody and the delivered result.
 */
package app.callbacks;

import app.http.ResponseBody;
import app.log.HttpRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResponseContinuation extends ContinuationImpl {
  public HttpRequest request;
  public ResponseBody response;
  public Object result;
  public int label;
  public final ResponseHandler handler;

  public ResponseContinuation(ResponseHandler responseHandler, Continuation continuation) {
    super(continuation);
    this.handler = responseHandler;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // Re-enters handleResponse with null and this object, and returns its result unchanged.
    return this.handler.handleResponse(null, this);
  }
}
