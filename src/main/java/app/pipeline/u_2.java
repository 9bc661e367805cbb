package app.pipeline;

import w5.AttributeKey;

/**
 * Holds a value named for HttpCallValidator and the "ExpectSuccessAttributeKey" key.
 */
public abstract class u_2{
    public static final xo.c_2 a = w0.k.b("io.ktor.client.plugins.HttpCallValidator");

    public static final AttributeKey b = new AttributeKey("ExpectSuccessAttributeKey");
}
