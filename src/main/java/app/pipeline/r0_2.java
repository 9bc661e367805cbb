/*
 * Stores three nullable Long values fixed at construction, together with the "TimeoutPlugin"
 * attribute key and one shared q0_2 instance.
 */
package app.pipeline;

import w5.AttributeKey;

public final class r0_2{

    public final Long a;

    public final Long b;

    public final Long c;

    public static final AttributeKey e = new AttributeKey("TimeoutPlugin");

    public static final q0_2 d = new q0_2();

    public r0_2(Long a, Long b, Long c){
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
