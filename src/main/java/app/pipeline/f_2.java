/*
 * Holds the "ValidateMark" attribute key and a w0.k.b value named for DefaultResponseValidation.
 */
package app.pipeline;

import w5.AttributeKey;

public abstract class f_2 {
    public static final AttributeKey a = new AttributeKey("ValidateMark");
    public static final xo.c_2 b = w0.k.b("io.ktor.client.plugins.DefaultResponseValidation");
}
