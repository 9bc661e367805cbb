/*
 * Publishes the "BodyProgress" attribute key together with one shared instance of a, built from 0
 * and 0.
 */
package app.pipeline;

import w5.AttributeKey;

public final class c_2 {
    public static final AttributeKey b = new AttributeKey("BodyProgress");
    public static final a a = new a(0, 0);
}
