/*
 * Groups statics for the HttpRedirect plugin: a set of two HttpMethod constants, a w0.k.b value
 * named after the plugin, and a status-code check.
 */
package app.pipeline;

import net.jalvovia.content.HttpMethod;
import java.util.Set;

public abstract class e0_2 {
    public static final xo.c_2 b;
    public static final Set a;

    static {
        HttpMethod firstMethod = HttpMethod.b;
        // a holds exactly HttpMethod.b and HttpMethod.d, collected through w0.k.q.
        a = w0.k.q(new HttpMethod[]{HttpMethod.b, HttpMethod.d});
        b = w0.k.b("io.ktor.client.plugins.HttpRedirect");
    }

    public static final boolean a(j5.x_2 statusCode) {
        // Only the numeric field e is compared, so any x_2 that carries the same number as B, C,
        // L, M or H matches.
        return statusCode.e == j5.x_2.B.e
                || statusCode.e == j5.x_2.C.e
                || statusCode.e == j5.x_2.L.e
                || statusCode.e == j5.x_2.M.e
                || statusCode.e == j5.x_2.H.e;
    }
}
