/*
 * Composite HttpResponseInterceptor: for each response, process takes a fresh iterator over the
 * stored Iterable and runs every interceptor in iteration order with the same response, entity
 * details and context. The first interceptor to throw stops the loop and its exception propagates,
 * so later interceptors are skipped for that response.
 */
package app.metrics.httpclient;

import java.io.IOException;
import java.util.Iterator;

import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.HttpResponseInterceptor;
import org.apache.hc.core5.http.protocol.HttpContext;

public final class ResponseInterceptorList implements HttpResponseInterceptor {
    public final Iterable interceptors;

    public ResponseInterceptorList(Iterable iterable) {
        this.interceptors = iterable;
    }

    @Override // org.apache.hc.core5.http.HttpResponseInterceptor
    public final void process(HttpResponse httpResponse, EntityDetails entityDetails, HttpContext httpContext) throws HttpException, IOException {
        Iterator it = this.interceptors.iterator();
        while (it.hasNext()) {
            ((HttpResponseInterceptor) it.next()).process(httpResponse, entityDetails, httpContext);
        }
    }
}
