/*
 * HttpRequestInterceptor that hands each request to the stored Function and ignores the function's
 * return value, the entity details and the context. Anything the function throws propagates out of
 * process.
 */
package app.metrics.httpclient;

import java.util.function.Function;

import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.HttpRequestInterceptor;
import org.apache.hc.core5.http.protocol.HttpContext;

public final class RequestInterceptor implements HttpRequestInterceptor {
    public final Function handler;

    public RequestInterceptor(Function function) {
        this.handler = function;
    }

    @Override // org.apache.hc.core5.http.HttpRequestInterceptor
    public final void process(HttpRequest httpRequest, EntityDetails entityDetails, HttpContext httpContext) {
        this.handler.apply(httpRequest);
    }
}
