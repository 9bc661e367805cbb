/*
 * Exposes the "RequestLifecycle" attribute key and one shared a instance built from 3 and 0.
 */
package app.pipeline;

import w5.AttributeKey;

public final class g0_2 {
    public static final AttributeKey b = new AttributeKey("RequestLifecycle");
    public static final a a = new a(3, 0);
}
