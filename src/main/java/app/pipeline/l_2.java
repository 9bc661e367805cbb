/*
 * Holds one w0.k.b value named for the client's defaultTransformers.
 */
package app.pipeline;

public abstract class l_2{
    public static final xo.c_2 a = w0.k.b("io.ktor.client.plugins.defaultTransformers");
}
