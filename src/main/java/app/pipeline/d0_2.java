/*
 * Carries one boolean a that is fixed at construction, beside shared statics: a c0_2 instance, the
 * "HttpRedirect" attribute key, and an r4.f_2 built with 16.
 */
package app.pipeline;

import w5.AttributeKey;

public final class d0_2 {
    public static final c0_2 b = new c0_2();
    public static final AttributeKey c = new AttributeKey("HttpRedirect");
    public static final r4.f_2 d = new r4.f_2(16);
    public final boolean a;
    public d0_2(boolean a) {
        this.a = a;
    }
}
