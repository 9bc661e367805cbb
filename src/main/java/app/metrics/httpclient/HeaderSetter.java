/*
 * Propagator.Setter that casts the carrier to HttpRequest and passes it, with the key and value
 * strings, to the static ApacheHttpClientContext.a.
 */
package app.metrics.httpclient;

import io.micrometer.core.instrument.binder.httpcomponents.hc5.ApacheHttpClientContext;
import io.micrometer.observation.transport.Propagator;

import org.apache.hc.core5.http.HttpRequest;

public final class HeaderSetter implements Propagator.Setter {
    @Override // io.micrometer.observation.transport.Propagator.Setter
    public final void set(Object obj, String str, String str2) {
        ApacheHttpClientContext.a((HttpRequest) obj, str, str2);
    }
}
