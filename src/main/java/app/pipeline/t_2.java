/*
 * Exposes a request builder through f5.b_2: the method, the j5.h0_2 value, the headers and the
 * attributes are read out once in the constructor. Anything that needs the call context fails,
 * because a() always throws.
 */
package app.pipeline;

import ga.CoroutineContext;
import net.jalvovia.content.Headers;
import net.jalvovia.content.HttpMethod;

public final class t_2 implements f5.b_2 {

    public final j5.q y;

    public final j5.h0_2 s;

    public final HttpMethod e;

    public final w5.k x;

    public t_2(f5.d requestBuilder){
        this.e = requestBuilder.b;
        // requestBuilder.a.b() is evaluated only here, so later reassignment of the builder's a
        // field is not seen through b().
        this.s = requestBuilder.a.b();
        this.x = requestBuilder.f;
        // Headers come from requestBuilder.c.b, wrapped in a new j5.q.
        this.y = new j5.q(requestBuilder.c.b);
    }

    @Override
    public final j5.h0_2 b(){
        return this.s;
    }

    @Override
    public final HttpMethod getMethod(){
        return this.e;
    }

    @Override
    public final Headers getHeaders(){
        return this.y;
    }

    public final u4.b_2 a(){
        throw new IllegalStateException("Call is not initialized".toString());
    }

    @Override
    public final CoroutineContext getCoroutineContext(){
        // a() always throws IllegalStateException, so the throw null is never reached and this
        // method never returns normally.
        a();
        throw null;
    }

    @Override
    public final w5.b_2 O(){
        return this.x;
    }
}
