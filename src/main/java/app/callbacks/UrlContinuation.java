/*
 * Resumption object for RcuKeyEventHandler.handle, with slots for an HttpRequest, a url string and
 * a value.
 */
package app.callbacks;

import app.log.HttpRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UrlContinuation extends ContinuationImpl {
  public Object result;
  public HttpRequest request;
  public String url;
  public int label;
  public final RcuKeyEventHandler handler;
  public Object value;

  public UrlContinuation(RcuKeyEventHandler rcuKeyEventHandler, Continuation continuation) {
    super(continuation);
    this.handler = rcuKeyEventHandler;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    // Calls handle(null, this) on the handler given at construction and returns what it returns.
    return this.handler.handle(null, this);
  }
}
