/*
 * Describes an outgoing request through getters only; nothing here changes it, so each
 * implementation decides how its parts are held.
 */
package request;

import http.HeaderMap;
import http.OverlayCallback;
import http.RequestBody;
import app.cloudwatch.serde.ListFactory;
import url.Operation;

public interface Request {
    OverlayCallback getMethod();

    HeaderMap getHeaders();

    Operation getCredentials();

    RequestBody getBody();

    ListFactory getInterceptor();
}
