/*
 * Pairs an int a fixed at construction with a new empty list b, beside the "HttpSend" attribute
 * key and a shared a instance built from 4 and 0.
 */
package app.pipeline;

import java.util.ArrayList;
import w5.AttributeKey;

public final class m0_2{
    public static final AttributeKey d = new AttributeKey("HttpSend");

    public static final a c = new a(4, 0);

    public final ArrayList b;

    public final int a;

    public m0_2(int a){
        this.a = a;
        this.b = new ArrayList();
    }
}
