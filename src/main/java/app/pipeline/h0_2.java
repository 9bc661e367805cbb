/*
 * Holds one w0.k.b value named for the HttpRequestLifecycle plugin.
 */
package app.pipeline;

public abstract class h0_2{
    public static final xo.c_2 a = w0.k.b("io.ktor.client.plugins.HttpRequestLifecycle");
}
